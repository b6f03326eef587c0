package com.calrorex.boussolepro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gl.RecordingGL;

/**
 * The start: launches the app's launcher activity as Android does, on a device whose orientation
 * sensor reads -Dazimuth, plays the GL thread's part for the renderer, and prints what the screen
 * shows. Run with: mvn -q test -Dtest=Launch -Dazimuth=45
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Sensor orientation = Device.addSensor(Sensor.TYPE_ORIENTATION);
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();

		Device.send(orientation, 0, Float.parseFloat(System.getProperty("azimuth", "0")), 0, 0);
		RecordingGL gl = new RecordingGL();
		OpenGLRenderer renderer = ((Boussole) activity).mGLRenderer;
		renderer.onSurfaceCreated(gl.gl, null);
		renderer.onSurfaceChanged(gl.gl, 480, 800);
		Device.frames(renderer, gl.gl, 40);

		System.out.println("Heading: " + ((TextView) activity.findViewById(R.id.heading)).getText());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle());
			}
		}
		System.out.println("GL calls: " + gl.calls.size());
	}
}
