package com.calrorex.boussolepro.util;

import android.content.Context;

import com.calrorex.boussolepro.R;

/**
 * Pagination of the image of the interior of the cap in the Gallery
 * 
 */
public class PartAdapter2 extends PartAdapter {

	/** Identifier of the drawable source image in the resources sources */
	public static Integer[] mInterieurImageIds = { R.drawable.menu_capot1, R.drawable.menu_capot2,
			R.drawable.menu_capot7 };

	/**
	 * Initialize the {@link PartAdapter2} with the {@link Context}
	 * 
	 * @param c
	 *            , The context of the application
	 */
	public PartAdapter2(Context c) {
		super(c);
		// Assigned after super(c). This list has three images, so position fallback to index 1
		// stays valid.
		mImageIds = mInterieurImageIds;
	}
}
