/*
 * Shows a user-facing action chosen by an integer id. FIRST_USE and HELP both build the same info
 * dialog from the alertdialog layout with the help title, while UPGRADE launches a view intent on
 * a market search URI for this app's package. The Activity passed in serves both as the dialog's
 * context and as the starter of the intent. Any other id does nothing.
 */
package com.calrorex.boussolepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

public class DialogDisplayer {
    public static final int FIRST_USE = 0;
    public static final int HELP = 1;
    public static final int UPGRADE = 2;

    static void displayDialog(Activity context, int id){
        /* Creation d'un dialog */
        switch (id) {
            case FIRST_USE:
                {
                    LayoutInflater factory = LayoutInflater.from(context);
                    // Inflated with no parent, so the layout is attached only when the builder
                    // sets it as the dialog's view.
                    final View alertDialogView = factory.inflate(R.layout.alertdialog, null);
                    AlertDialog.Builder adb = new AlertDialog.Builder(context);
                    adb.setView(alertDialogView);
                    adb.setTitle(R.string.help);
                    adb.setIcon(android.R.drawable.ic_dialog_info);
                    // The empty listener still adds the OK button, and pressing it just closes the
                    // dialog.
                    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                       }
                    });
                    adb.show();
                }
                break;
            case HELP:
                {
                    LayoutInflater factory = LayoutInflater.from(context);
                    final View alertDialogViewH = factory.inflate(R.layout.alertdialog, null);
                    AlertDialog.Builder adb = new AlertDialog.Builder(context);
                    adb.setView(alertDialogViewH);
                    adb.setTitle(R.string.help);
                    adb.setIcon(android.R.drawable.ic_dialog_info);
                    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    adb.show();
                }
                break;

            case UPGRADE:
                {
                    Uri uriUrl = Uri.parse("market://search?q=pname:com.calrorex.boussolepro");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
                    // If no installed activity can handle the market URI, the exception is ignored
                    // and the call returns with nothing shown.
                    try{
                        context.startActivity(intent);
                    }
                    catch(Exception e){}
                }

                break;
        }
    }
}
