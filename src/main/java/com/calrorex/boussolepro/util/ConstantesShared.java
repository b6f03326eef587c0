package com.calrorex.boussolepro.util;

/**
 * Keys of the information to pass from an Activity to another with a
 * Bundle of data.
 * 
 */
public class ConstantesShared {

	/** The resources id of the cap drawable */
	public static final String CAPOT_RSC_ID = "CAPOT_RSC_ID";

	/** The resources id of the disk interior drawable */
	public static final String INTERIEUR_RSC_ID = "INTERIEUR_RSC_ID";

	/** The resources id of the needle drawable */
	public static final String AIGUILLE_RSC_ID = "AIGUILLE_RSC_ID";

	/** The resources id of the landscape picture drawable */
	public static final String LANDSCAPE_RSC_ID = "LANDSCAPE_RSC_ID";
}
