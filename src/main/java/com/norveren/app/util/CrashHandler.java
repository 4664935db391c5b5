package com.norveren.app.util;

import android.content.Context;

import com.norveren.app.GDTeaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 崩溃处理：未捕获的异常先写入日志目录中的一个文件，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	private Thread.UncaughtExceptionHandler previousHandler;

	private Context context;

	private SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * Becomes the default handler of every thread and keeps the one it replaces, so the crash still
	 * ends the process as before.
	 */
	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init must not make this handler hand on to itself.
		if (current != this) {
			previousHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashLog(thread, ex);

		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * Writes the device facts, the app version and the stack trace into
	 * &lt;logDir&gt;/crash-&lt;time&gt;.log. Without a log directory (no SD card) nothing is written.
	 * 
	 * @return the file written, or null
	 */
	File saveCrashLog(Thread thread, Throwable ex) {
		String logDir = GDTeaApplication.getInstance().getLogDir();

		if (logDir == null) {
			return null;
		}

		StringWriter text = new StringWriter();
		PrintWriter writer = new PrintWriter(text);
		writer.print(DeviceInfo.describe());
		writer.println("package=" + context.getPackageName());
		writer.println("versionName=" + GDTeaApplication.getInstance().getVersionName());
		writer.println("versionCode=" + GDTeaApplication.getInstance().getVersionCode());
		writer.println("thread=" + thread.getName());
		writer.println();
		ex.printStackTrace(writer);
		writer.flush();

		File dir = new File(logDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(dir, "crash-" + fileDateFormat.format(new Date()) + ".log");
		FileOutputStream out = null;

		try {
			out = new FileOutputStream(file);
			out.write(text.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return file;
	}
}
