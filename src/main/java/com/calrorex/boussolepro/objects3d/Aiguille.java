package com.calrorex.boussolepro.objects3d;

/**
 * The needle, a textured disk of radius 1 laid over the dial.
 */
public class Aiguille extends Disk {

	public void setColor(float red, float green, float blue) {
		setColor(red, green, blue, a);
	}
}
