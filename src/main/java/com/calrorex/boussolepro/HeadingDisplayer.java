/*
 * Formats an integer heading in degrees into text such as " 75°E" and puts it into a TextView.
 * displayHeading passes the value as a message's what field to a Handler bound to the looper of
 * the constructing thread, so the text is always set on that thread.
 */
package com.calrorex.boussolepro;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class HeadingDisplayer {
    private TextView mHeadingView;

    public HeadingDisplayer(TextView headingView){
        this.mHeadingView = headingView;
    }

    void displayHeading(int valeur) {
        handler.sendEmptyMessage(valeur);
    }

    /**
     * Built with no Looper argument, so the thread creating HeadingDisplayer must have a looper,
     * normally the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String orientation ="";
            int valeur = msg.what;
            // Values up to 30 and above 330, including negatives and values beyond 360, are
            // labelled N. Cardinal sectors are 60 degrees wide and diagonal ones 30, so 45 gives
            // NE and 200 gives S.
            if ((valeur>30) && (valeur<=330)) {
                if ((valeur <= 60) && (valeur>30)) {
                    orientation = "NE";
                } else if ((valeur <= 120) && (valeur>60)) {
                    orientation = "E";
                } else if ((valeur <= 150) && (valeur>120)) {
                    orientation = "SE";
                } else if ((valeur <= 210) && (valeur>150)) {
                    orientation = "S";
                } else if ((valeur <= 240) && (valeur>210)) {
                    orientation = "SW";
                } else if ((valeur <= 300) && (valeur>240)) {
                    orientation = "W";
                } else if ((valeur <= 330) && (valeur>300)) {
                    orientation = "NW";
                }
            }
            else{
                orientation = "N";
            }
            if (mHeadingView != null) {
                // Leading spaces pad the number to three characters: 5 becomes "  5°N" and 75
                // becomes " 75°E".
                if (valeur < 10){
                    mHeadingView.setText("  "+String.valueOf(valeur) + "°" + orientation);
                }
                else{
                    if (valeur < 100){
                        mHeadingView.setText( " "+ String.valueOf(valeur) + "°" + orientation);
                    }
                    else{
                        mHeadingView.setText( String.valueOf(valeur) + "°" + orientation);
                    }
                }

            }
        }
    };


}
