package com.calrorex.boussolepro.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.calrorex.boussolepro.R;

/**
 * This class represents the base implementation of the gallery of images
 * in the settings menu
 * 
 */
public class PartAdapter extends BaseAdapter {
	/** Context to use the resources of the application */
	private Context mContext;

	/** Identifier of the drawable source image in the resources sources */
	public Integer[] mImageIds;

	/** Resource id of the background of a gallery item */
	int mGalleryItem;

	/**
	 * Initialise the {@link PartAdapter} with the {@link Context}
	 * 
	 * @param c
	 *            , The context of the application
	 */
	public PartAdapter(Context c) {
		mContext = c;
		// TypedArray is pooled and must be recycled after reading. A missing attribute yields 0.
		TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
		mGalleryItem = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
		attr.recycle();
	}

	/**
	 * 
	 * @return int, The number of images in the adapter.
	 */
	@Override
	public int getCount() {
		// mImageIds is only set by subclass constructors after this constructor runs. It must be
		// assigned before the adapter is queried.
		Log.d("Boussole", "getCount: " + mImageIds.length);
		return mImageIds.length;
	}

	/**
	 * @return Object, The position of the item.
	 */
	@Override
	public Object getItem(int position) {
		Log.d("Boussole", "getItem : " + position);
		// Items and ids are the position itself.
		return position;
	}

	/**
	 * @return long, The id of the item, which is its position.
	 */
	@Override
	public long getItemId(int position) {
		Log.d("Boussole", "getItemId : " + position);
		return position;
	}

	/**
	 * Creates an ImageView for the drawable at the given position.
	 * 
	 * @return The view with the ImageView to be placed in the
	 *         {@link Gallery}.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.d("Boussole", "getView: " + position);

		// If there is no view to reuse, lets create it.
		if (convertView == null) {
			ImageView imageView = new ImageView(mContext);

			// Positions out of the images fall back to the second image.
			int size = mImageIds.length;
			int positionModulo = position;
			// Positions past the end fall back to index 1, so each list needs at least two images.
			if (position >= size) {
				positionModulo = 1;
			}

			// TODO:How to get the correct dpi size?
			imageView.setImageResource(mImageIds[positionModulo]);
			// The width is a fixed 200 pixels, independent of screen density.
			imageView.setLayoutParams(new Gallery.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));

			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setBackgroundResource(mGalleryItem);

			convertView = imageView;
		}
		return convertView;
	}
}
