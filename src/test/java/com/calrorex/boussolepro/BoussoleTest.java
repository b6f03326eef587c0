/*
 * Drives the Boussole activity under Robolectric with an orientation sensor added to the device:
 * the first-run help, the heading text, the drawer's four controls, touch and keys. Each test
 * starts the activity with start(), sends readings through Device.send, and runs frames through
 * draw() on a new recorder, then asserts on the recorded call strings such as "glRotatef 270.0 0.0
 * 0.0 1.0". Several tests call start() more than once and rely on the application's preferences
 * carrying over between those instances, as the north-up mode and the chosen style do.
 */
package com.calrorex.boussolepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import gl.RecordingGL;

/**
 * The compass screen as a user runs it: start, heading, and the drawer's controls.
 */
@RunWith(RobolectricTestRunner.class)
public class BoussoleTest {

	/**
	 * The sensor that every reading in these tests goes through; Device.send needs this same
	 * object.
	 */
	private Sensor orientation;

	/**
	 * Runs before each test and ahead of any start(), so the sensor is on the device when the
	 * activity is built.
	 */
	@Before
	public void addOrientationSensor() {
		orientation = Device.addSensor(Sensor.TYPE_ORIENTATION);
	}

	/**
	 * Each call builds a new instance through create, start and resume; earlier instances in the
	 * same test still share its preferences.
	 */
	private static Boussole start() {
		return Robolectric.buildActivity(Boussole.class).setup().get();
	}

	/** Runs 600 ms of frames on a new surface and gives the GL calls that they made. */
	private static List<String> draw(Boussole activity) {
		// A new recorder per call, so the returned list holds only the calls of this surface and
		// its frames.
		RecordingGL gl = new RecordingGL();
		// The surface is created before any frame, as the GL thread does, so the textures are made
		// before drawing.
		activity.mGLRenderer.onSurfaceCreated(gl.gl, null);
		// The heading text is set by work the frames post to the main looper, so it reads right
		// only after this.
		Device.frames(activity.mGLRenderer, gl.gl, 30);
		return gl.calls;
	}

	/**
	 * Gives null once the latest dialog is dismissed, which the settings test uses to check that a
	 * button closed it.
	 */
	private static String title() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog.isShowing() ? shadowOf(dialog).getTitle().toString() : null;
	}

	private static String text(Boussole activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The angle of the last call to glRotatef about the axis, such as "0.0 1.0 0.0". */
	private static float lastRotation(List<String> calls, String axis) {
		// Throws IndexOutOfBoundsException when no rotation about the axis was recorded.
		List<Float> angles = Device.rotations(calls, axis);
		return angles.get(angles.size() - 1);
	}

	@Test
	public void firstLaunchShowsHelpOnceWithLcddFont() {
		Boussole activity = start();
		assertTrue(activity.findViewById(R.id.opengl) instanceof GLSurfaceView);
		assertEquals("Help", title());
		assertEquals("Lcdd.ttf", shadowOf(activity.mHeadingTextView.getTypeface()).getFontDescription()
				.getFamilyName());

		// A second start must show no new dialog, so the help appears on the first launch only.
		int shown = ShadowDialog.getShownDialogs().size();
		start();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void headingShowsOnceFramesRun() {
		Boussole activity = start();
		// Timestamp 0, then azimuth 45 with both tilts 0.
		Device.send(orientation, 0, 45, 0, 0);
		draw(activity);
		// The number is padded to three characters, so 45 takes a leading space.
		assertEquals(" 45°NE", text(activity, R.id.heading));

		Device.send(orientation, 0, 270, 0, 0);
		List<String> calls = draw(activity);
		assertEquals("270°W", text(activity, R.id.heading));
		// Heading-up by default: the dial turns by the heading and the needle stays at 180.
		assertTrue(calls.contains("glRotatef 270.0 0.0 0.0 1.0"));
		// 180 - 270 = -90, the needle's turn in heading-up mode.
		assertEquals(180 - 270, lastRotation(calls, "0.0 0.0 1.0"), 0.001);

		// Switches to north-up: the dial stops turning and the needle turns by 180 + 270 = 450
		// instead.
		activity.findViewById(R.id.conf1).performClick();
		calls = draw(activity);
		assertFalse(calls.contains("glRotatef 270.0 0.0 0.0 1.0"));
		assertEquals(180 + 270, lastRotation(calls, "0.0 0.0 1.0"), 0.001);
	}

	@Test
	public void conf1SwitchesModeAndKeepsItAcrossRestarts() {
		Boussole activity = start();
		assertFalse(activity.mGLRenderer.getLeadingNorth());
		activity.findViewById(R.id.conf1).performClick();
		assertTrue(activity.mGLRenderer.getLeadingNorth());
		// A fresh start reads the mode back from the preferences, so the switch outlives the
		// instance.
		assertTrue(start().mGLRenderer.getLeadingNorth());
	}

	@Test
	public void conf2ShowsCalibration() {
		start().findViewById(R.id.conf2).performClick();
		assertEquals("Calibration", title());
	}

	@Test
	public void conf3SwapsIconAndHoldsTiltWhileLocked() {
		Boussole activity = start();
		ImageView lock = (ImageView) activity.findViewById(R.id.conf3);
		// The last value, 30, is the tilt that shows as the turn about the Y axis.
		Device.send(orientation, 0, 0, 20, 30);
		assertEquals(30, lastRotation(draw(activity), "0.0 1.0 0.0"), 0.001);

		// Locked: the icon becomes the unlock image and the tilt stays 30 although the reading
		// says 60.
		lock.performClick();
		assertEquals(R.drawable.unlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
		Device.send(orientation, 0, 0, 40, 60);
		assertEquals(30, lastRotation(draw(activity), "0.0 1.0 0.0"), 0.001);

		// Unlocked again: the frames take up the latest reading, 60.
		lock.performClick();
		assertEquals(R.drawable.lock, shadowOf(lock.getDrawable()).getCreatedFromResId());
		assertEquals(60, lastRotation(draw(activity), "0.0 1.0 0.0"), 0.001);
	}

	@Test
	public void conf4ButtonsSetTheStyleForTheNextStart() {
		int[] buttons = { R.id.mode1, R.id.mode2, R.id.mode3 };
		// A call that only the style's frames make: the dial's lift, the case's shift, the view's
		// depth.
		String[] marks = { "glTranslatef 0.0 0.0 0.015", "glTranslatef -0.015 0.01 0.0",
				"glTranslatef 0.0 -0.3 -2.5" };
		// Style i must draw mark i and neither of the others, so each button is checked against
		// all three marks.
		for (int i = 0; i < buttons.length; i++) {
			start().findViewById(R.id.conf4).performClick();
			assertEquals("Settings", title());
			ShadowAlertDialog.getLatestAlertDialog().findViewById(buttons[i]).performClick();
			assertNull(title());
			// Default -1 tells an unset preference from style 0.
			assertEquals(i, start().mPreferences.getInt(Boussole.MODE_BOUSSOLE, -1));
			List<String> calls = draw(start());
			for (int j = 0; j < marks.length; j++) {
				assertEquals(i == j, calls.contains(marks[j]));
			}
		}
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void touchSetsTheWantedDirectionInNorthUpModeOnly() {
		Boussole activity = start();
		View gl = activity.findViewById(R.id.opengl);
		// Three quarters of the width, halfway down: a touch right of the centre.
		float right = gl.getWidth() * 0.75f, middle = gl.getHeight() / 2f;
		// A zero width would mean no layout ran and the touch coordinates would fall outside the
		// view.
		assertTrue(gl.getWidth() > 0);

		touch(gl, MotionEvent.ACTION_DOWN, right, middle);
		// In the default heading-up mode the touch leaves the wanted-direction text hidden.
		assertEquals(View.INVISIBLE, activity.mWantedTextView.getVisibility());

		activity.findViewById(R.id.conf1).performClick();
		touch(gl, MotionEvent.ACTION_DOWN, right, middle);
		assertEquals(View.VISIBLE, activity.mWantedTextView.getVisibility());
		// The touch right of the centre gives the wanted direction 90, and the indicator turns by
		// -90 about Z.
		assertEquals("90 °", text(activity, R.id.heading_wanted));
		assertTrue(draw(activity).contains("glRotatef -90.0 0.0 0.0 1.0"));
		touch(gl, MotionEvent.ACTION_UP, right, middle);
		// Lifting the finger hides the text with GONE, unlike the INVISIBLE it starts with.
		assertEquals(View.GONE, activity.mWantedTextView.getVisibility());
	}

	private static void press(Boussole activity, int keyCode) {
		View decor = activity.getWindow().getDecorView();
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		// Running a second of the main looper lets the posted work, such as the drawer's move,
		// finish before its state is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void menuTogglesTheDrawerAndBackClosesItBeforeLeaving() {
		Boussole activity = start();
		press(activity, KeyEvent.KEYCODE_MENU);
		assertTrue(activity.mSlidingDrawer.isOpened());
		press(activity, KeyEvent.KEYCODE_MENU);
		assertFalse(activity.mSlidingDrawer.isOpened());

		press(activity, KeyEvent.KEYCODE_MENU);
		// With the drawer open, the first Back only closes it; the second Back finishes the
		// activity.
		press(activity, KeyEvent.KEYCODE_BACK);
		assertFalse(activity.mSlidingDrawer.isOpened());
		assertFalse(activity.isFinishing());
		press(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}
}
