/*
 * Handles the clear-cache action sheet: choosing the first item deletes the cache directory and
 * its contents, then recomputes the size shown in settings.
 */
package com.norveren.app.activity;

import com.norveren.app.GDTeaApplication;
import com.norveren.app.util.AppUtils;
import com.norveren.app.widget.ActionSheetItemListener;

import java.io.File;

class CacheClearListener implements ActionSheetItemListener {
	final GDConfigActivity activity;

	CacheClearListener(GDConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击确定
	 */
	@Override
	public void onSheetItemSelected(int index) {
		// Other indexes do nothing.
		if (index == 0) {
			// 清除缓存
			AppUtils.deleteRecursively(new File(GDTeaApplication.getInstance().getCachePath()));
			activity.calculateCacheSize();
		}
	}
}
