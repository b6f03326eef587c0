package com.calrorex.boussolepro.objects3d;

/**
 * The case in the old style: a textured disk of radius 1.
 */
public class CapotOld extends Disk {
}
