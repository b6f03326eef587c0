package com.calrorex.boussolepro.objects3d;

/**
 * The case in the case style, drawn once as the body and once as the lid: a textured disk of radius 1.
 */
public class Capot2 extends Disk {
}
