/*
 * Checks the readings that CapteursInertiels gives for sensors added to Robolectric's
 * SensorManager: the listing text, a distance integrated from acceleration, and proximity measured
 * from the first reading. Each test uses its own instance, and Device.send delivers readings with
 * timestamps in nanoseconds.
 */
package com.calrorex.boussolepro;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sensor readings that CapteursInertiels gives a caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CapteursInertielsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final CapteursInertiels capteurs = new CapteursInertiels();

	@Test
	public void listsTheSensors() {
		// With no sensor the listing is only its header line; each sensor adds one line
		// "sensorN:name".
		assertEquals("Sensors list\n", capteurs.sensorsAvailable(context));
		Sensor sensor = Device.addSensor(Sensor.TYPE_PROXIMITY);
		assertEquals("Sensors list\nsensor0:" + sensor.getName() + "\n", capteurs.sensorsAvailable(context));
	}

	@Test
	public void distanceComesFromTheAccelerationOfTheLastInterval() {
		Sensor accelerometer = Device.addSensor(Sensor.TYPE_ACCELEROMETER);
		capteurs.startListeningAcceleration(context);
		// Timestamps are in nanoseconds.
		Device.send(accelerometer, 10_000_000_000L, 2, 0, 0);
		// The first reading only starts the interval, so the distance stays 0.
		assertEquals(0, capteurs.getX(), 0);
		// Speed 0 and acceleration 2 over 3 s move 9, and the speed becomes 6.
		Device.send(accelerometer, 13_000_000_000L, 5, 0, 0);
		assertEquals(9, capteurs.getX(), 0);
		// 9 + 6 * 1 + 0.5 * 5 * 1 * 1
		Device.send(accelerometer, 14_000_000_000L, 0, 0, 0);
		assertEquals(17.5, capteurs.getX(), 0);
	}

	@Test
	public void proximityIsRelativeToTheFirstReadingUntilStopped() {
		Sensor proximity = Device.addSensor(Sensor.TYPE_PROXIMITY);
		capteurs.startListeningProximity(context);
		// The first reading, 5, becomes the reference; 8 then reads as 3.
		Device.send(proximity, 0, 5);
		assertEquals(0, capteurs.getProximity(), 0);
		Device.send(proximity, 1, 8);
		assertEquals(3, capteurs.getProximity(), 0);
		// The device has no orientation sensor, and stopping still ends the other readings.
		capteurs.stopListening();
		// After stopListening the reading 20 reaches nothing, so 3 stays.
		Device.send(proximity, 2, 20);
		assertEquals(3, capteurs.getProximity(), 0);
	}
}
