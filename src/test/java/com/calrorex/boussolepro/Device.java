package com.calrorex.boussolepro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The device's part for the start and the tests: its sensors, and the GL thread that calls a
 * renderer and reads back the calls it made.
 */
public class Device {

	/** Adds a sensor of the type to the application's SensorManager. */
	public static Sensor addSensor(int type) {
		Sensor sensor = ShadowSensor.newInstance(type);
		shadowOf(sensorManager()).addSensor(sensor);
		return sensor;
	}

	/** Sends a reading of the sensor, taken at the timestamp, to its listeners. */
	public static void send(Sensor sensor, long timestamp, float... values) {
		shadowOf(sensorManager()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(sensor, values).setTimestamp(timestamp).build());
	}

	/** Draws the frames 20 ms of the clock apart, running what they post to the main looper. */
	public static void frames(GLSurfaceView.Renderer renderer, GL10 gl, int count) {
		for (int frame = 0; frame < count; frame++) {
			renderer.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The angles of the recorded glRotatef calls about the axis, such as "0.0 0.0 1.0", in order. */
	public static List<Float> rotations(List<String> calls, String axis) {
		List<Float> angles = new ArrayList<Float>();
		for (String call : calls) {
			if (call.startsWith("glRotatef ") && call.endsWith(" " + axis)) {
				angles.add(Float.parseFloat(call.split(" ")[1]));
			}
		}
		return angles;
	}

	private static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}
}
