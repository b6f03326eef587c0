/*
 * Checks the help and upgrade dialogs and unbindDrawables against a plain Activity. The help
 * dialog must show its title and the two images; the upgrade call must start the store link, and
 * start nothing when no activity handles it; unbindDrawables must empty every level of a small
 * view tree.
 */
package com.calrorex.boussolepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrorex.boussolepro.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The help and upgrade calls, and the release of a view tree.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/**
	 * JUnit makes a new test instance per test, so each test gets its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Fails the test unless the latest dialog is still showing.
	 */
	private static AlertDialog shown() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void helpShowsItsDialogWithBothImages() {
		Tools.displayHelp(activity);
		AlertDialog dialog = shown();
		assertEquals("Help", shadowOf(dialog).getTitle().toString());
		ImageView first = (ImageView) dialog.findViewById(R.id.image1);
		ImageView second = (ImageView) dialog.findViewById(R.id.image2);
		assertEquals(R.drawable.help1, shadowOf(first.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.help2, shadowOf(second.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void dialogDisplayerShowsHelpAndOpensTheStoreLink() {
		DialogDisplayer.displayDialog(activity, DialogDisplayer.HELP);
		assertEquals("Help", shadowOf(shown()).getTitle().toString());

		DialogDisplayer.displayDialog(activity, DialogDisplayer.UPGRADE);
		// The upgrade call opens the store search for this package directly, with no dialog
		// checked here.
		assertEquals("market://search?q=pname:com.calrorex.boussolepro",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Where no app takes the link, it is ignored.
		shadowOf(activity.getApplication()).checkActivities(true);
		DialogDisplayer.displayDialog(activity, DialogDisplayer.UPGRADE);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void unbindDrawablesReleasesTheWholeTree() {
		// A two-level tree: the root holds a child that has a background and an ImageView.
		LinearLayout root = new LinearLayout(activity);
		LinearLayout child = new LinearLayout(activity);
		child.setBackground(new ColorDrawable());
		child.addView(new ImageView(activity));
		root.addView(child);

		// The child's emptied list and cleared background callback show that the call reaches
		// below the root.
		Tools.unbindDrawables(root);
		assertEquals(0, root.getChildCount());
		assertEquals(0, child.getChildCount());
		assertNull(child.getBackground().getCallback());
	}
}
