package com.norveren.app.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norveren.app.GDTeaApplication;
import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDUploadResponse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image files: upload to the server, save the camera's bitmap, download a remote avatar. Called
 * from background tasks (except the camera save); failures give null or "", never an exception.
 */
public class ImageUtils {

	/**
	 * Uploads the file at path and returns the id the server stored it under, or null.
	 */
	public static String uploadImage(String path) {
		try {
			GDUploadResponse response = ServiceApi.uploadImage(new File(path));
			if (response.isResultOK()) {
				return response.getUuid();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes the bitmap as a JPEG into the camera folder and returns its path, or "" when it could
	 * not be written (no bitmap, no external storage, write error).
	 */
	public static String saveBitmapToSdCard(Bitmap bitmap) {
		String dir = GDTeaApplication.getInstance().getCameraDir();
		if (bitmap == null || dir == null) {
			return "";
		}
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		OutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			out = new BufferedOutputStream(new FileOutputStream(file));
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				return file.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
		return "";
	}

	/**
	 * Downloads the image at url (a third-party avatar) into the cache folder and returns the local
	 * path, or null.
	 */
	public static String downloadImage(String url) {
		String dir = GDTeaApplication.getInstance().getCachePath();
		if (TextUtils.isEmpty(url) || dir == null) {
			return null;
		}
		File file = new File(dir, "avatar_" + Integer.toHexString(url.hashCode()) + ".jpg");
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			file.getParentFile().mkdirs();
			in = connection.getInputStream();
			out = new BufferedOutputStream(new FileOutputStream(file));
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
			close(out);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// nothing left to do
			}
		}
	}
}
