package com.calrorex.boussolepro.objects3d;

/**
 * The dial, a textured disk of radius 1.
 */
public class Interior extends Disk {
}
