package com.calrorex.boussolepro.objects3d;

/**
 * The case in the new style: a textured disk of radius 1.
 */
public class CapotBis extends Disk {
}
