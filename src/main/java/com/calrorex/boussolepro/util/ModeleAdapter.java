package com.calrorex.boussolepro.util;

import android.content.Context;

import com.calrorex.boussolepro.BoussoleChooser;

/**
 * Pagination of the models (cap, interior, needle, landscape) in the Gallery
 * 
 */
public class ModeleAdapter extends PartAdapter {

	/**
	 * Initialize the {@link ModeleAdapter} with the {@link Context}
	 * 
	 * @param c
	 *            , The context of the application
	 */
	public ModeleAdapter(Context c) {
		super(c);
		// The chooser's own array, so its order stays the one that its part adapters follow.
		mImageIds = BoussoleChooser.mModeleImageIds;
	}
}
