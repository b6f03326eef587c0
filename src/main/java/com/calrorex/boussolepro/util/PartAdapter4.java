package com.calrorex.boussolepro.util;

import android.content.Context;

import com.calrorex.boussolepro.R;

/**
 * Pagination of the image of the landscape in the Gallery
 * 
 */
public class PartAdapter4 extends PartAdapter {

	/** Identifier of the drawable source image in the resources sources */
	public static Integer[] mLandscapeImageIds = { R.drawable.menu_background1, R.drawable.menu_background2,
			R.drawable.menu_background3, R.drawable.menu_background4, R.drawable.menu_background5 };

	/**
	 * Initialize the {@link PartAdapter4} with the {@link Context}
	 * 
	 * @param c
	 *            , The context of the application
	 */
	public PartAdapter4(Context c) {
		super(c);
		// Assigned after super(c). The static array is shared, so changes reach every PartAdapter4
		// instance.
		mImageIds = mLandscapeImageIds;
	}
}
