/*
 * Follows a choice of parts from the compass through BoussoleChooser and back. openChooser starts
 * Boussole with an intent, opens its style dialog and the dialog's link to the chooser, and
 * returns the intent Boussole started. The test runs the chooser from that intent, taps its two
 * galleries and checks the renderer's resource fields. Back starts the compass with the choice,
 * and a later start with no extras still hands the choice on.
 */
package com.calrorex.boussolepro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Gallery;

import com.calrorex.boussolepro.util.ConstantesShared;
import com.calrorex.boussolepro.util.PartAdapter3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The round trip from the compass through the chooser and back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooserTest {

	/** Opens the chooser from the compass's style dialog, as a user does. */
	private static Intent openChooser(Intent compass) {
		Boussole activity = Robolectric.buildActivity(Boussole.class, compass).setup().get();
		activity.findViewById(R.id.conf4).performClick();
		// The dialog's link to the chooser, clicked as a user does.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.configurationgoto).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(BoussoleChooser.class.getName(), chooser.getComponent().getClassName());
		return chooser;
	}

	private static void tap(Gallery gallery, int position) {
		// Builds the item's view from the adapter and clicks it, with the position also as the
		// item id.
		gallery.performItemClick(gallery.getAdapter().getView(position, null, gallery), position, position);
	}

	@Test
	public void choiceTravelsToTheCompassAndIsKept() {
		Intent chooserIntent = openChooser(new Intent());
		// Without a saved choice the needle resource handed on is aiguille.
		assertEquals(R.drawable.aiguille, chooserIntent.getIntExtra(ConstantesShared.AIGUILLE_RSC_ID, 0));

		ActivityController<BoussoleChooser> controller =
				Robolectric.buildActivity(BoussoleChooser.class, chooserIntent).setup();
		BoussoleChooser chooser = controller.get();
		assertEquals(4, chooser.mModeleChooser.getAdapter().getCount());
		// Model 2 puts PartAdapter3 into the part gallery, whose item 1 sets the needle to
		// aiguille2.
		tap(chooser.mModeleChooser, 2);
		assertEquals(PartAdapter3.class, chooser.mPartChooser.getAdapter().getClass());
		tap(chooser.mPartChooser, 1);
		assertEquals(R.drawable.aiguille2, chooser.mGLRenderer.mRessourceAiguille);
		// Model 3 then part 2 sets the landscape to background3.
		tap(chooser.mModeleChooser, 3);
		tap(chooser.mPartChooser, 2);
		assertEquals(R.drawable.background3, chooser.mGLRenderer.mRessourceLandscape);
		assertEquals(R.drawable.capot1, chooser.mGLRenderer.mRessourceCapot);
		// Leaving the app and coming back keeps the picks.
		controller.pause().stop().restart().start().resume();
		assertEquals(R.drawable.aiguille2, chooser.mGLRenderer.mRessourceAiguille);

		chooser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent compass = shadowOf(chooser).getNextStartedActivity();
		assertEquals(Boussole.class.getName(), compass.getComponent().getClassName());

		// The compass saves the choice, so a later start without extras hands it on again.
		openChooser(compass);
		// A plain intent: these extras can only come from what the compass saved.
		Intent again = openChooser(new Intent());
		assertEquals(R.drawable.aiguille2, again.getIntExtra(ConstantesShared.AIGUILLE_RSC_ID, 0));
		assertEquals(R.drawable.background3, again.getIntExtra(ConstantesShared.LANDSCAPE_RSC_ID, 0));
		assertEquals(R.drawable.interior, again.getIntExtra(ConstantesShared.INTERIEUR_RSC_ID, 0));
	}
}
