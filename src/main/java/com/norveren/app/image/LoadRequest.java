/*
 * Holds one image load: target view, source url, placeholder resource and optional target size.
 */
package com.norveren.app.image;

import android.widget.ImageView;

class LoadRequest {
	
	final ImageLoader loader;
	
	/**
	 * A zero in either dimension means no thumbnail is made and the plain url, not the
	 * size-suffixed key, is used for caching.
	 */
	int requestWidth = 0;
	int requestHeight = 0;
	
	ImageView imageView;
	String url;
	int placeholderResId;
	
	LoadRequest(ImageLoader loader, ImageView view, String url, int placeholderResId)
	{
		this.loader = loader;
		this.imageView = view;
		this.url = url;
		this.placeholderResId = placeholderResId;
	}
	
	LoadRequest(ImageLoader loader, ImageView view, String url, int placeholderResId, int requestWidth, int requestHeight) {
		
		this.loader = loader;

		this.imageView = view;
		this.url = url;

		this.placeholderResId = placeholderResId;
		this.requestWidth = requestWidth;
		this.requestHeight = requestHeight;
	}
}
