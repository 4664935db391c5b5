package com.norveren.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Shows images in ImageViews. A value is a server image uuid (read through
 * ServiceApi.getImageStream) or "sdcard://" plus a local path. Decoded bitmaps are kept in a
 * memory cache, keyed by the value (plus width and height when a size is asked for), and server
 * images also in BitmapDiskCache. One request is decoded at a time on a background looper
 * (DecodeHandler); its result comes back to the UI thread through ResultHandler, which shows it if
 * the view still waits for that value and then starts the next pending request.
 */
public class ImageLoader {

	private static ImageLoader instance;

	final BitmapDiskCache diskCache = BitmapDiskCache.create(20 * 1024 * 1024);

	final LruCache<String, Bitmap> memoryCache;

	final Handler resultHandler;

	/** The request being decoded; ResultHandler takes it off when its result arrives. */
	final Queue<LoadRequest> requestQueue = new LinkedList<LoadRequest>();

	/** Requests waiting for the decoder, newest first so the rows on screen load first. */
	final LinkedList<LoadRequest> pendingRequest = new LinkedList<LoadRequest>();

	boolean decoderIdle = true;

	/** Set by the decoder when the bitmap it sends was just made (not read from a cache). */
	boolean bitmapCached;

	private final Handler decodeHandler;

	private ImageLoader(Context context) {
		int cacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
		memoryCache = new BitmapLruCache(cacheSize);
		resultHandler = new ResultHandler(this);
		HandlerThread thread = new HandlerThread("ImageLoader");
		thread.start();
		decodeHandler = new DecodeHandler(this, thread.getLooper());
	}

	/**
	 * Created on the first call, which must come from the UI thread (the result handler binds to
	 * its looper).
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * Shows the image for url in view: at once from memory, else the placeholder now and the
	 * image when loaded. A width and height of 0 load it at its own size. A null or empty url
	 * shows only the placeholder.
	 */
	public void displayImage(ImageView view, String url, int placeholderRes, int width, int height) {
		view.setTag(url);
		if (TextUtils.isEmpty(url)) {
			showPlaceholder(view, placeholderRes);
			return;
		}
		String key = width != 0 && height != 0 ? url + width + height : url;
		Bitmap bitmap = memoryCache.get(key);
		if (bitmap != null) {
			showBitmap(this, view, bitmap, true);
			return;
		}
		showPlaceholder(view, placeholderRes);
		pendingRequest.addFirst(new LoadRequest(this, view, url, placeholderRes, width, height));
		if (decoderIdle) {
			processNext();
		}
	}

	private static void showPlaceholder(ImageView view, int placeholderRes) {
		if (placeholderRes != 0) {
			view.setImageResource(placeholderRes);
		} else {
			view.setImageDrawable(null);
		}
	}

	/**
	 * Hands the next pending request to the decoder. Requests whose view has meanwhile been given
	 * another url are dropped.
	 */
	void processNext() {
		while (!pendingRequest.isEmpty()) {
			LoadRequest request = pendingRequest.removeFirst();
			if (request.url.equals(request.imageView.getTag())) {
				decoderIdle = false;
				requestQueue.add(request);
				decodeHandler.sendMessage(decodeHandler.obtainMessage(1, request));
				return;
			}
		}
	}

	/**
	 * Sets the bitmap; one that was just loaded (not shown at once from memory) fades in.
	 */
	static void showBitmap(ImageLoader loader, ImageView view, Bitmap bitmap, boolean immediate) {
		view.setImageBitmap(bitmap);
		if (!immediate && loader.bitmapCached) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(300);
			view.startAnimation(fadeIn);
		}
	}

	static class BitmapLruCache extends LruCache<String, Bitmap> {
		BitmapLruCache(int maxBytes) {
			super(maxBytes);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	}
}
