/*
 * Static helpers for screen measuring, text-size and number formatting, Base64 text conversion,
 * message and input dialogs, file deletion and sizing, gallery scanning grouped by folder, and
 * time and input checks. The dialog helpers wire their buttons to this package's confirm and
 * cancel listeners, which dismiss the dialog and report through a StringListener. Gallery paths
 * feed getParentFolderName and getPhotoFolders, while getDirectorySize and getFileLength feed
 * getCacheSize, whose byte count goes through formatFileSize. The time helpers share the
 * dateFormat field, so their input must match its pattern.
 */
package com.norveren.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings.TextSize;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.listener.StringListener;
import com.norveren.app.model.GDPhoto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
	/**
	 * Filled by the first getScreenSize call and only assigned there, so later size or orientation
	 * changes are not reflected.
	 */
	private static Point screenSize;

	/**
	 * Shared by formatTimeAgo and isPastTime; their strings must give year-month-day, then
	 * hour:minute:second with 24-hour hours.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * 获取屏幕的尺寸
	 * 
	 * @return Point
	 */
	public static Point getScreenSize() {
		if (screenSize == null) {
			WindowManager wm = (WindowManager) GDTeaApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();

			int statusBarHeight = 0;
			try {
				// The status bar height resource id is read by reflection from the platform's
				// internal R$dimen class and then resolved to pixels; any failure is printed and
				// leaves statusBarHeight at 0, so the full display height is kept.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = GDTeaApplication.getInstance().getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Example: a 1080x1920 display with a 75 px status bar caches Point(1080, 1845).
			screenSize = new Point(width, height - statusBarHeight);
		}

		return screenSize;
	}

	/**
	 * 获取当前文本的尺寸，尺寸为1到4时，取对应的尺寸，否则取默认的尺寸
	 */
	public static TextSize getTextSize(int textSize) {
		// The initial value is always overwritten: 1 gives SMALLER, 2 NORMAL, 3 LARGER, 4 LARGEST,
		// and anything else (0, 5, negatives) NORMAL.
		TextSize size = TextSize.SMALLER;

		if (textSize == 4) {
			size = TextSize.LARGEST;
		} else if (textSize == 3) {
			size = TextSize.LARGER;
		} else if (textSize == 2) {
			size = TextSize.NORMAL;
		} else if (textSize == 1) {
			size = TextSize.SMALLER;
		} else {
			size = TextSize.NORMAL;
		}

		return size;
	}

	/**
	 * 格式化输出距离
	 */
	public static String formatDistance(double distance) {
		String description = "";
		// The "#.00" pattern always prints two decimals and drops a leading zero, e.g. 0.5 gives
		// ".50m", 250 gives "250.00m" and 1500 gives "1.50km"; zero is handled separately because
		// it would otherwise print ".00m".
		DecimalFormat df = new DecimalFormat("#.00");

		if (distance == 0) {
			description = "0m";
		} else if (distance < 1000) {
			description = df.format(distance) + "m";
		} else {
			description = df.format(distance / 1000) + "km";
		}

		return description;
	}

	/**
	 * 格式化输出文件大小
	 */
	private static String formatFileSize(long fileSize) {
		// Units step by powers of 1024: 512 gives "512.00B", 1536 gives "1.50KB" and 3145728 gives
		// "3.00MB"; zero returns "0B" directly because "#.00" would print ".00B".
		String size = "0B";
		DecimalFormat df = new DecimalFormat("#.00");

		if (fileSize != 0) {
			if (fileSize < 1024) {
				size = df.format((double) fileSize) + "B";
			} else if (fileSize < 1048576) {
				size = df.format((double) fileSize / 1024) + "KB";
			} else if (fileSize < 1073741824) {
				size = df.format((double) fileSize / 1048576) + "MB";
			} else {
				size = df.format((double) fileSize / 1073741824) + "GB";
			}
		}

		return size;
	}

	/**
	 * Base64编码
	 */
	public static String encodeBase64(String data) {
		if (TextUtils.isEmpty(data)) {
			return "";
		}

		byte[] value = null;

		try {
			value = data.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}

		// Base64.DEFAULT wraps its output with line breaks, so "\n" and then "\r" are stripped to
		// return one unbroken line; empty or null input has already returned "".
		String result = Base64.encodeToString(value, Base64.DEFAULT);

		if (result != null) {
			Pattern p = Pattern.compile("\\n");
			Matcher m = p.matcher(result);
			result = m.replaceAll("");
			p = Pattern.compile("\\r");
			m = p.matcher(result);
			result = m.replaceAll("");
		}

		return result;
	}

	/**
	 * 展示对话框
	 */
	public static void showMessageDialog(Context context, int message, StringListener listener) {
		// Resolves the string resource, then delegates to the String overload.
		showMessageDialog(context, context.getString(message), listener);
	}

	/**
	 * 展示对话框
	 */
	public static void showMessageDialog(Context context, String message, StringListener listener) {
		// Builds a plain Dialog from layout_dialog1 with a transparent window background; confirm
		// dismisses and calls onSucceeded(""), cancel dismisses and calls onFailed(""), and a null
		// listener only dismisses.
		Dialog dialog = new Dialog(context);

		dialog.show();

		View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog1, null);

		TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
		ImageButton confirmButton = (ImageButton) view.findViewById(R.id.dialog_confirm);
		Button cancelButton = (Button) view.findViewById(R.id.dialog_cancel);

		dialogTitle.setText(message);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(view);

		confirmButton.setOnClickListener(new ConfirmClickListener(dialog, listener));
		cancelButton.setOnClickListener(new CancelClickListener(dialog, listener));
	}

	/**
	 * 递归删除文件夹
	 */
	public static void deleteRecursively(File targetFile) {
		// Removes only the contents, depth first: subdirectories are emptied before their own
		// delete, and targetFile itself stays. listFiles returns null for a plain file or
		// unreadable path, which ends the recursion; delete's boolean result is ignored and its
		// exceptions are swallowed.
		File[] allFiles = targetFile.listFiles();

		if (allFiles == null) {
			return;
		}

		for (File file : allFiles) {
			if (file.isDirectory()) {
				deleteRecursively(file);

				try {
					file.delete();
				} catch (Exception ignore) {}
			} else {
				if (file.exists()) {
					// Recursing into a plain file returns at once, since listFiles gives null for
					// it.
					deleteRecursively(file);

					try {
						file.delete();
					} catch (Exception ignore) {}
				}
			}
		}
	}

	/**
	 * 判断App是否已经安装
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		boolean isInstall = false;

		PackageManager pm = context.getPackageManager();
		// Walks every installed package and compares names case-insensitively, returning false
		// when none match.
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

		for (int i = 0; i < packageInfos.size(); i++) {
			String packName = packageInfos.get(i).packageName;
			if (packName.equalsIgnoreCase(packageName)) {
				isInstall = true;
				break;
			}
		}

		return isInstall;
	}

	/**
	 * 判断版本号是否是新的版本
	 */
	public static boolean isVersionNewer(String version, String otherVersion) {
		// Returns true only when version is strictly greater at the first differing component, or
		// has extra components after an equal prefix; e.g. ("1.3", "1.2") and ("1.2.1", "1.2")
		// are true, ("1.2", "1.2") is false. Non-numeric parts throw NumberFormatException.
		boolean isnewer = true;
		boolean isequal = false;
		// Splitting is on a literal dot; an empty part such as the middle of "1..2" makes
		// Integer.parseInt throw.
		String[] versionParts = version.split("\\.");
		String[] otherParts = otherVersion.split("\\.");
		int versionLength = versionParts.length;
		int otherLength = otherParts.length;

		// When version has no more components than otherVersion and all shared ones are equal,
		// isequal stays false, so "1.2" vs "1.2.0" returns false.
		if (versionLength <= otherLength) {
			for (int i = 0; i < versionLength; i++) {
				int versionValue = Integer.parseInt(versionParts[i]);
				int otherValue = Integer.parseInt(otherParts[i]);

				if (versionValue > otherValue) {
					return isnewer;
				}

				if (versionValue < otherValue) {
					return false;
				}
			}
		} else {
			for (int i = 0; i < otherLength; i++) {
				int versionValue = Integer.parseInt(versionParts[i]);
				int otherValue = Integer.parseInt(otherParts[i]);

				if (versionValue > otherValue) {
					return isnewer;
				}

				if (versionValue < otherValue) {
					return false;
				}

				// Reached only when version is longer and every component of otherVersion matched,
				// so version counts as newer.
				if ((i == otherLength - 1) && (versionValue == otherValue)) {
					isequal = true;
				}
			}
		}

		return isequal;
	}

	/**
	 * 获取文件夹的大小
	 * 
	 * @param targetFile 目标文件
	 */
	private static long getDirectorySize(File targetFile) throws IOException {
		long directorySize = 0;
		// Sums getFileLength over all files, recursing through subdirectories.
		File[] fileList = targetFile.listFiles();

		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				directorySize += getDirectorySize(fileList[i]);
			} else {
				directorySize += getFileLength(fileList[i]);
			}
		}

		return directorySize;
	}

	/**
	 * 获取文件的大小
	 * 
	 * @param targetFile 目标文件
	 */
	private static long getFileLength(File targetFile) throws IOException {
		long fileSize = 0;

		if (targetFile.exists()) {
			// The size comes from FileInputStream.available(); a missing file is created empty and
			// counts as 0, and any IOException propagates to getCacheSize.
			FileInputStream fileInputStream = new FileInputStream(targetFile);
			fileSize = fileInputStream.available();
			fileInputStream.close();
		} else {
			targetFile.createNewFile();
		}

		return fileSize;
	}

	/**
	 * Base64 解码
	 */
	public static String decodeBase64(String data) {
		if (TextUtils.isEmpty(data)) {
			return "";
		}

		// Base64.DEFAULT accepts input with or without line breaks, so encodeBase64 output
		// round-trips; malformed Base64 makes Base64.decode throw IllegalArgumentException, which
		// is not caught here.
		byte[] result = Base64.decode(data, Base64.DEFAULT);
		String rtnValue = "";

		try {
			rtnValue = new String(result, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}

		return rtnValue;
	}

	/**
	 * 获取手机相册所有图片的路径
	 * 
	 * @return 所有照片的路径
	 */
	public static ArrayList<String> getGalleryImagePaths() {
		// The Intent is never started; it only supplies the external images content URI for the
		// query. Each row's DATA column is a file path, kept as an absolute path in cursor order.
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Uri mUri = intent.getData();
		ArrayList<String> mAllImagePathArray = new ArrayList<String>();
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor mCursor = GDTeaApplication.getInstance().getContentResolver().query(mUri, proj, null, null, null);

		while (mCursor.moveToNext()) {
			String path = mCursor.getString(0);
			File mFile = new File(path);
			mAllImagePathArray.add(mFile.getAbsolutePath());
		}
		mCursor.close();

		return mAllImagePathArray;
	}

	/**
	 * 显示输入对话框
	 */
	public static void showInputDialog(Context context, int title, StringListener listener) {
		Dialog dialog = new Dialog(context);

		dialog.show();

		// Same layout as showMessageDialog but with dialog_input made visible; both buttons hand
		// the typed text to the listener, confirm through onSucceeded and cancel through onFailed.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog1, null);

		TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
		ImageButton confirmButton = (ImageButton) view.findViewById(R.id.dialog_confirm);
		EditText input = (EditText) view.findViewById(R.id.dialog_input);

		input.setVisibility(View.VISIBLE);

		Button cancelButton = (Button) view.findViewById(R.id.dialog_cancel);

		dialogTitle.setText(title);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(view);

		confirmButton.setOnClickListener(new ConfirmInputClickListener(dialog, listener, input));
		cancelButton.setOnClickListener(new CancelInputClickListener(dialog, listener, input));
	}

	/**
	 * 找到图片所属的文件夹
	 */
	public static String getParentFolderName(String filePath) {
		// Returns the second-to-last "/" segment: "/sdcard/DCIM/Camera/a.jpg" splits to ["",
		// "sdcard", "DCIM", "Camera", "a.jpg"], giving "Camera". The path needs at least one "/",
		// since a single segment makes the index -1.
		String[] paths = filePath.split("/");
		String resultPath = "";

		if (paths != null) {
			resultPath = paths[paths.length - 2];
		}

		return resultPath;
	}

	/**
	 * 获取文件夹
	 */
	public static List<GDPhoto> getPhotoFolders() {
		// The TreeSet removes duplicate folder names and sorts them in natural string order,
		// giving one GDPhoto per name; then every path is appended to its folder's imagePaths in
		// gallery order. Example: "/a/X/1.jpg", "/b/Y/2.jpg", "/c/X/3.jpg" give X with 1 and 3,
		// then Y with 2. Folders with the same name under different parents merge.
		List<GDPhoto> photos = new ArrayList<GDPhoto>();
		List<String> filePaths = getGalleryImagePaths();
		List<String> parentFolder = new ArrayList<String>();

		if (filePaths != null) {
			Set<String> sets = new TreeSet<String>();

			for (int i = 0; i < filePaths.size(); i++) {
				parentFolder.add(getParentFolderName(filePaths.get(i)));
			}

			for (int i = 0; i < parentFolder.size(); i++) {
				sets.add(parentFolder.get(i));
			}

			String[] parentFolderNames = sets.toArray(new String[0]);

			for (int i = 0; i < parentFolderNames.length; i++) {
				String name = parentFolderNames[i];
				GDPhoto photo = new GDPhoto();
				photo.folderName = name;
				photos.add(photo);
			}

			for (int i = 0; i < photos.size(); i++) {
				for (int j = 0; j < filePaths.size(); j++) {
					if (photos.get(i).folderName.equals(getParentFolderName(filePaths.get(j)))) {
						photos.get(i).imagePaths.add(filePaths.get(j));
					}
				}
			}

			return photos;
		}

		return photos;
	}

	/**
	 * 获取当前图片的缓存大小
	 * 
	 * @return 缓存文件的大小
	 */
	public static String getCacheSize() {
		// The cache path may be a directory or a single file; any exception is printed and leaves
		// the total at 0, reported as "0B".
		File targetFile = new File(GDTeaApplication.getInstance().getCachePath());
		long totalSize = 0;

		try {
			if (targetFile.isDirectory()) {
				totalSize = getDirectorySize(targetFile);
			} else {
				totalSize = getFileLength(targetFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return formatFileSize(totalSize);
	}

	/**
	 * 验证邮箱
	 */
	public static boolean isValidEmail(String email) {
		boolean flag = false;

		try {
			// Allows surrounding whitespace, a local part of word characters joined by optional
			// dots and hyphens, domain labels of letters and digits separated by "-" or ".", and a
			// letters-only last label. A null email throws inside the try and yields false.
			String check = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}

		return flag;
	}

	/**
	 * <p>
	 * 返回日期描述，输入时间与现在时间的时间差值<br>
	 * 刚刚<br>
	 * n秒前<br>
	 * n分钟前<br>
	 * n小时前<br>
	 * n天前<br>
	 * </p>
	 */
	public static String formatTimeAgo(String timeString) {
		StringBuffer sb = new StringBuffer();

		try {
			long time = dateFormat.parse(timeString).getTime();
			long cha = System.currentTimeMillis() - time;
			// Each unit is rounded up, but the integer divisions run first. Example: 90,000 ms ago
			// gives seconds 90, minutes ceil(1500/1000.0) = 2, hours ceil(25/1000.0) = 1 and days
			// ceil(1/1000.0) = 1, so the minutes branch yields 2分钟 followed by 前.
			long seconds = (long) Math.ceil(cha / 1000);
			long minutes = (long) Math.ceil(cha / 60 / 1000.0F);
			long hours = (long) Math.ceil(cha / 60 / 60 / 1000.0F);
			long days = (long) Math.ceil(cha / 24 / 60 / 60 / 1000.0F);

			// A unit is used only when its count exceeds 1, so anything under 2 seconds ago, or a
			// future time where every count is 0 or less, gives 刚刚.
			if (days - 1 > 0) {
				sb.append(days + "天");
			} else if (hours - 1 > 0) {
				// The 24 and 60 checks turn an exact boundary count into the next unit, e.g.
				// 60,000 ms gives seconds 60 and minutes 1, so the seconds branch outputs 1分钟.
				if (hours >= 24) {
					sb.append("1天");
				} else {
					sb.append(hours + "小时");
				}
			} else if (minutes - 1 > 0) {
				if (minutes == 60) {
					sb.append("1小时");
				} else {
					sb.append(minutes + "分钟");
				}
			} else if (seconds - 1 > 0) {
				if (seconds == 60) {
					sb.append("1分钟");
				} else {
					sb.append(seconds + "秒");
				}
			} else {
				sb.append("刚刚");
			}

			if (!sb.toString().equals("刚刚")) {
				sb.append("前");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * 判断当前时间是否已经过期
	 * 
	 * @return 过期返回真，未过期返回假.
	 */
	public static boolean isPastTime(String timeString) {
		boolean flag = false;

		try {
			// True only when the parsed time is strictly before now; an unparseable string returns
			// false.
			long time = dateFormat.parse(timeString).getTime();
			long cha = System.currentTimeMillis() - time;

			if (cha > 0) {
				flag = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * 验证手机是否合法
	 */
	public static boolean isValidPhone(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return false;
		}

		// Requires exactly 11 digits starting with 1; 10 digits or a leading "+" fails.
		return phoneNumber.matches("[1][0-9]\\d{9}");
	}
}
