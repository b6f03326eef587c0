package com.calrorex.boussolepro.objects3d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The disk's texture mapping.
 */
public class DiskTest {

	@Test
	public void rimTakesTheEdgeOfTheTextureForAnyRadius() {
		Disk disk = new Disk(2, 4);
		// The hub, then the rim at 0, 90, 180, 270 and 360 degrees.
		float[] expected = { 0.5f, 0.5f, 0, 0.5f, 0.5f, 0, 1, 0.5f, 0.5f, 1, 0, 0.5f };
		for (int i = 0; i < expected.length; i++) {
			assertEquals("coordinate " + i, expected[i], disk.textureBuffer.get(i), 0.0001);
		}
	}
}
