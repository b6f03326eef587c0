/*
 * Static helpers that build and show dialogs on a given activity and clean up view trees. The
 * calibration and help dialogs follow the same sequence: inflate a layout, wrap it in a cancelable
 * AlertDialog with an OK button, make its window fullscreen, then show it. The configuration
 * dialog wires three mode buttons and a button that hands the saved part choices to
 * BoussoleChooser. unbindDrawables walks a view hierarchy depth first.
 */
package com.calrorex.boussolepro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.calrorex.boussolepro.Boussole;
import com.calrorex.boussolepro.BoussoleChooser;
import com.calrorex.boussolepro.R;

/**
 * This class is an utilities class for different static methods about the
 * application.
 * 
 */
public class Tools {

	/**
	 * Display a panel to help the user calibrate the compass
	 * 
	 * @param activity
	 *            , The {@link Activity} where the dialog is shown
	 */
	public static void displayCalibration(Activity activity) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the dialog supplies the parent when setView attaches the
		// layout.
		View configurationView = inflater.inflate(R.layout.calibration_dialog, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(configurationView);
		builder.setCancelable(true);
		builder.setTitle(activity.getString(R.string.calibration));
		builder.setIcon(android.R.drawable.ic_menu_compass);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Cancel closes the dialog; the builder is cancelable, so back also dismisses it.
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = builder.create();
		// The flag is set on the created dialog's window before show, so the dialog opens
		// fullscreen.
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		alertDialog.show();
	}

	/**
	 * Display the help in a dialog box to the user
	 * 
	 * @param activity
	 *            , The {@link Activity} where the dialog is shown.
	 */
	public static void displayHelp(Activity activity) {

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View configurationView = inflater.inflate(R.layout.help_dialog, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(configurationView);
		builder.setCancelable(true);
		builder.setTitle(activity.getString(R.string.help));
		builder.setIcon(android.R.drawable.ic_menu_help);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		alertDialog.show();
	}

	/**
	 * Display the configuration menu in a dialog box to the user
	 * 
	 * @param activity
	 *            , The {@link Boussole} where the menu takes place.
	 */
	public static void displayConfiguration(final Boussole activity) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Final so the anonymous click listeners below can reach it.
		final View configurationView = inflater.inflate(R.layout.config, null);

		ImageButton mode1View = (ImageButton) configurationView.findViewById(R.id.mode1);
		ImageButton mode2View = (ImageButton) configurationView.findViewById(R.id.mode2);
		ImageButton mode3View = (ImageButton) configurationView.findViewById(R.id.mode3);
		ImageButton configView = (ImageButton) configurationView.findViewById(R.id.configurationgoto);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(configurationView);
		builder.setCancelable(true);
		builder.setTitle(activity.getString(R.string.config));
		builder.setIcon(android.R.drawable.ic_menu_manage);

		// The dialog is created before the listeners are attached, because each mode handler needs
		// the final alertDialog reference to cancel it.
		final AlertDialog alertDialog = builder.create();

		mode1View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each mode button updates the renderer at once and saves an int matching the
				// ModeBoussole declaration order: 0 for MODE_OLD, 1 for MODE_NEW, 2 for
				// MODE_NEW_CAPOT.
				activity.mGLRenderer.setMode(ModeBoussole.MODE_OLD);
				// commit writes the preference before the dialog closes.
				activity.mPreferences.edit().putInt(Boussole.MODE_BOUSSOLE, 0).commit();
				alertDialog.cancel();
			}
		});

		mode2View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.mGLRenderer.setMode(ModeBoussole.MODE_NEW);
				activity.mPreferences.edit().putInt(Boussole.MODE_BOUSSOLE, 1).commit();
				alertDialog.cancel();
			}
		});

		mode3View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.mGLRenderer.setMode(ModeBoussole.MODE_NEW_CAPOT);
				activity.mPreferences.edit().putInt(Boussole.MODE_BOUSSOLE, 2).commit();
				alertDialog.cancel();
			}
		});

		configView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// stop is called on the activity before the chooser is launched.
				activity.stop();
				Intent it = new Intent(activity, BoussoleChooser.class);
				Bundle datas = new Bundle();
				// Each saved resource id is read from the preferences; when nothing was saved, the
				// first entry of the matching BoussoleChooser array is used, so the Bundle always
				// holds four ids.
				datas.putInt(ConstantesShared.CAPOT_RSC_ID,
						activity.mPreferences.getInt(ConstantesShared.CAPOT_RSC_ID, BoussoleChooser.mCapotsImageIds[0]));
				datas.putInt(
						ConstantesShared.INTERIEUR_RSC_ID,
						activity.mPreferences.getInt(ConstantesShared.INTERIEUR_RSC_ID,
								BoussoleChooser.mInterieurImageIds[0]));
				datas.putInt(
						ConstantesShared.AIGUILLE_RSC_ID,
						activity.mPreferences.getInt(ConstantesShared.AIGUILLE_RSC_ID,
								BoussoleChooser.mAiguilleImageIds[0]));
				datas.putInt(
						ConstantesShared.LANDSCAPE_RSC_ID,
						activity.mPreferences.getInt(ConstantesShared.LANDSCAPE_RSC_ID,
								BoussoleChooser.mLandscapeImageIds[0]));

				// The Bundle keys are the ConstantesShared names, which BoussoleChooser can use to
				// read the current choices.
				it.putExtras(datas);
				activity.startActivity(it);
				// The current activity is finished after the chooser starts.
				activity.finish();
			}
		});

		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		alertDialog.show();

	}

	/**
	 * Unbinds the drawables of the given view and recursively of all its
	 * nested views, then removes the children of view groups.
	 * 
	 * @param view
	 */
	public static void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			// Clearing the callback stops the background drawable from holding a reference back to
			// this view.
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			// Children are visited before removeAllViews; removing them first would leave
			// getChildCount at zero and skip every nested view.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

}
