package com.calrorex.boussolepro.util;

/**
 * Enum about the different type of objects used to make the 3D compass.
 */
public enum ObjectType3D {
	/**
	 * The cap of the compass.
	 */
	CAPOT,
	/**
	 * The interior of the compass.
	 */
	INTERIEUR,
	/**
	 * The needle of the compass.
	 */
	AIGUILLE,
	/**
	 * The landscape used as a background of the compass.
	 */
	LANDSCAPE
}
