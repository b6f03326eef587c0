package com.calrorex.boussolepro.util;

import android.content.Context;

import com.calrorex.boussolepro.R;

/**
 * Pagination of the image of the cap in the Gallery
 * 
 */
public class PartAdapter1 extends PartAdapter {

	/** Identifier of the drawable source image in the resources sources */
	public static Integer[] mCapotsImageIds = { R.drawable.menu_capot1, R.drawable.menu_capot2, R.drawable.menu_capot3,
			R.drawable.menu_capot4, R.drawable.menu_capot5, R.drawable.menu_capot6, R.drawable.menu_capot7 };

	/**
	 * Initialize the {@link PartAdapter1} with the {@link Context}
	 * 
	 * @param c
	 *            , The context of the application
	 */
	public PartAdapter1(Context c) {
		super(c);
		// Assigned after super(c), so getCount and getView read this list. The static array is
		// shared by every instance.
		mImageIds = mCapotsImageIds;
	}

}
