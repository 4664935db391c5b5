/*
 * Stores bitmaps as JPEG files in the application cache folder, each named by its key appended to
 * that folder path, and tracks key-to-path entries in an access-ordered map so the least recently
 * used entry is evicted first. putBitmap writes a file, records it and then trims; getBitmap
 * decodes from a recorded path or adopts a file already on disk from an earlier run. Both public
 * methods lock the entries map, so reads, writes and eviction on one cache run one at a time.
 */
package com.norveren.app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norveren.app.GDTeaApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapDiskCache {
	
	private final int maxEntries = 64;
	private int 	  entryCount = 0;
	
	/**
	 * A 5 MiB default, replaced by the value passed to create.
	 */
	private long maxSize = 5 * (1024 * 1024);
	private int  totalSize = 0;
	
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private int 		   compressQuality = 70;
	
	private final int bufferSize = 4 * 1024;
	/**
	 * Access order (third argument true) moves each key read or written to the end, so the
	 * iterator's first entry is the least recently used.
	 */
	private final Map<String, String> entries = Collections.synchronizedMap(new LinkedHashMap<String, String>(32, 0.75f, true));
	
	private BitmapDiskCache(long maxSize) {
		this.maxSize = maxSize;
	}
	
	public static BitmapDiskCache create(long maxSize) {
		return new BitmapDiskCache(maxSize);
	}

	private void trimToSize() {
		int i = 0;

		// At most four entries go per call, so an oversized cache shrinks over several puts; e.g.
		// 70 entries against a limit of 64 becomes 66 after one trim.
		while (i++ < 4 && (this.entryCount > this.maxEntries || this.totalSize >  this.maxSize)) {
			Map.Entry<String, String> toEvict = this.entries.entrySet().iterator().next();
			String key = toEvict.getKey();
			String path = toEvict.getValue();
			
			File file = new File(path);
			long size = file.length();
			
			this.entries.remove(key);
			file.delete();
			
			entryCount = this.entries.size();
			// Uses the size read before deletion; a missing file counts as 0 bytes, and an emptied
			// cache holds none.
			totalSize -= size;
			if (entryCount == 0) {
				totalSize = 0;
			}
		}
	}
	
	private void recordEntry(String key, String path) {
		entries.put(key, path);
		entryCount = entries.size();
		// Size is read from the file on disk, so it counts only bytes written and closed before
		// this call.
		totalSize += new File(path).length();
	}
	
	private boolean writeBitmap(Bitmap bitmap, String file) throws IOException {
		OutputStream out = null;
		boolean ret = false;

		try {
			out = new BufferedOutputStream(new FileOutputStream(file), bufferSize);
			// A false result from compress means putBitmap records nothing; the stream is closed
			// either way.
			ret = bitmap.compress(this.compressFormat, this.compressQuality, out);
		} finally {
			if (out != null) {
				out.close();
			}
		}
		
		return ret;
	}

	public static String getFilePath(String key) {
		return  GDTeaApplication.getInstance().getCachePath() + key;
	}
	
	public Bitmap getBitmap(String key) {
		synchronized (entries) {
			try {
				String path  = entries.get(key);
				
				if (path !=null) {
					return BitmapFactory.decodeFile(path);
				} else {
					// An unrecorded key may still have a file from an earlier run; it is adopted
					// into the map and counted toward the size limit, though no trim follows.
					String filePath = getFilePath(key);
					if (new File(filePath).exists()) {
						recordEntry(key, filePath);
						return BitmapFactory.decodeFile(filePath);
					} else {
						return null;
					}
				}
			} catch (OutOfMemoryError e) {
				// Running out of memory while decoding is reported as a miss.
				return null;
			}
		}
	}

	public void putBitmap(String key, Bitmap bitmap) {
		synchronized (entries) {
			// A recorded key is never rewritten, so the first bitmap stored for a key stays.
			if (entries.get(key) == null) {
				try {
					String file = getFilePath(key);
					
					if (writeBitmap(bitmap, file)) {
						recordEntry(key, file);
						trimToSize();
					}
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}
			}
		}
	}
}
