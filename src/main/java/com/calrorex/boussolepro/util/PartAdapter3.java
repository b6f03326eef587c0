package com.calrorex.boussolepro.util;

import android.content.Context;

import com.calrorex.boussolepro.R;

/**
 * Pagination of the image of the needle in the Gallery
 * 
 */
public class PartAdapter3 extends PartAdapter {

	/** Identifier of the drawable source image in the resources sources */
	public static Integer[] mAiguilleImageIds = { R.drawable.menu_aiguille, R.drawable.menu_aiguille2,
			R.drawable.menu_aiguille3, R.drawable.menu_aiguille4 };

	/**
	 * Initialize the {@link PartAdapter3} with the {@link Context}
	 * 
	 * @param c
	 *            , The context of the application
	 */
	public PartAdapter3(Context c) {
		super(c);
		// Assigned after super(c). The static array is shared by all PartAdapter3 instances.
		mImageIds = mAiguilleImageIds;
	}
}
