/*
 * Logging entry points with empty bodies, so every call, including NetworkAsyncTask's network
 * state messages, does nothing.
 */
package com.norveren.app.util;

public class LogUtils {

	public static void logDebug(String message) {
	}

	public static void logInfo(String message) {
	}

	public static void logWarning(String message) {
	}
}
