package com.norveren.app.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 设备信息：在应用启动时读取一次，供崩溃日志使用。
 */
public class DeviceInfo {

	private static int screenWidth;

	private static int screenHeight;

	private static float density;

	/**
	 * Reads the screen size and density of the given context; call it once from the application.
	 */
	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
	}

	/**
	 * One line per fact about the device, as written at the head of a crash log.
	 */
	public static String describe() {
		StringBuilder builder = new StringBuilder();
		builder.append("manufacturer=").append(Build.MANUFACTURER).append('\n');
		builder.append("model=").append(Build.MODEL).append('\n');
		builder.append("release=").append(Build.VERSION.RELEASE).append('\n');
		builder.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
		builder.append("screen=").append(screenWidth).append('x').append(screenHeight).append('\n');
		builder.append("density=").append(density).append('\n');
		return builder.toString();
	}
}
