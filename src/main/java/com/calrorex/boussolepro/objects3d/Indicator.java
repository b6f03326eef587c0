package com.calrorex.boussolepro.objects3d;

import javax.microedition.khronos.opengles.GL10;

/**
 * The wanted-direction marker: a textured rectangle lying at height z over the dial, tinted by
 * setColor.
 */
public class Indicator extends Square {

	public Indicator(float width, float height, float z) {
		super(width, height, z);
	}

	/**
	 * Drawn over the dial without writing depth, so its clear parts never hide the needle.
	 */
	@Override
	public void draw(GL10 gl) {
		gl.glDepthMask(false);
		super.draw(gl);
		gl.glDepthMask(true);
	}
}
