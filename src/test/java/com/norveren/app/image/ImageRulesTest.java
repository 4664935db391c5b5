/*
 * Tests two image paths the lists depend on: a disk cache whose files vanish underneath it, and
 * DecodeHandler's handling of one request message. Each test works directly on the ImageLoader
 * singleton's queue, idle flag and caches, and runs the main looper so that work the decoder posts
 * takes effect.
 */
package com.norveren.app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.norveren.app.AppDriver;
import com.norveren.app.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The image rules the lists rest on: the disk cache's limit and the decoder's answers. */
public class ImageRulesTest extends AppTest {

	/**
	 * An opaque square of one colour; it compresses to a very small file.
	 */
	private static Bitmap bitmap(int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff336699);
		return bitmap;
	}

	/** files deleted outside the app leave the cache able to take new entries */
	@Test
	public void diskCacheKeepsWorkingAfterItsFilesAreDeleted() {
		// A key unique to this run, so an entry written by an earlier run or test cannot answer
		// the reads below.
		String key = "rules-deleted-" + System.nanoTime();
		Bitmap noise = bitmap(128);
		// Random opaque pixels make the written file large; the alpha byte is forced to ff.
		for (int i = 0; i < 128 * 128; i++) {
			noise.setPixel(i % 128, i / 128, (int) (Math.random() * 0xffffff) | 0xff000000);
		}
		// Written through a cache with no limit, only to learn how large this entry's file is.
		BitmapDiskCache.create(Long.MAX_VALUE).putBitmap(key, noise);
		File written = new File(BitmapDiskCache.getFilePath(key));
		// The limit is one byte below that file's length, so this cache starts already over its
		// limit.
		BitmapDiskCache cache = BitmapDiskCache.create(written.length() - 1);
		assertNotNull(cache.getBitmap(key));
		assertTrue(written.delete());
		// After the file is deleted outside the cache, both small puts must still go through, and
		// the last one must read back.
		cache.putBitmap(key + "b", bitmap(2));
		cache.putBitmap(key + "c", bitmap(2));
		assertNotNull(cache.getBitmap(key + "c"));
	}

	/** a request is answered, and the decoder freed, whether it has an address or a size */
	@Test
	public void decoderAnswersEveryRequest() {
		ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
		DecodeHandler decoder = new DecodeHandler(loader, Looper.getMainLooper());

		ImageView nowhere = new ImageView(RuntimeEnvironment.getApplication());
		// A request with no address (null url) on a view nobody looks at.
		LoadRequest empty = new LoadRequest(loader, nowhere, null, 0);
		// The loader is put in the state it has while decoding: not idle, with the request in the
		// queue. Answering the message must set it idle again.
		loader.decoderIdle = false;
		loader.requestQueue.add(empty);
		decoder.handleMessage(decoder.obtainMessage(1, empty));
		// Runs what the decoder posted to the main looper.
		AppDriver.idle(50);
		assertTrue(loader.decoderIdle);

		String url = "rules-sized-" + System.nanoTime();
		loader.diskCache.putBitmap(url, bitmap(200));
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// The view is tagged with the same url that the request carries.
		view.setTag(url);
		// Asks for 50 x 40 from a 200 x 200 entry on disk, so both the shown bitmap and the cached
		// copy must be scaled to that size.
		LoadRequest sized = new LoadRequest(loader, view, url, 0, 50, 40);
		loader.requestQueue.add(sized);
		decoder.handleMessage(decoder.obtainMessage(1, sized));
		AppDriver.idle(50);
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(50, shown.getWidth());
		assertEquals(40, shown.getHeight());
		// The memory-cache key is the url with width and height appended as text; for example
		// "rules-sized-7" gives "rules-sized-75040".
		assertEquals(50, loader.memoryCache.get(url + 50 + 40).getWidth());
	}
}
