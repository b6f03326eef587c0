package com.calrorex.boussolepro.util;

/**
 * 
 * Mode of the compass.
 */
public enum ModeBoussole {
	/**
	 * The old mode.
	 */
	MODE_OLD,
	/**
	 * The new mode.
	 */
	MODE_NEW,
	/**
	 * The new mode with the cap.
	 */
	MODE_NEW_CAPOT
}
