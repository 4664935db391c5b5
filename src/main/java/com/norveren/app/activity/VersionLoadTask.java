package com.norveren.app.activity;

import com.norveren.app.util.AppUtils;
import com.norveren.app.util.NetworkAsyncTask;

/**
 * Despite its name, this task computes the cache size off the main thread and shows it in the
 * cache label.
 */
class VersionLoadTask extends NetworkAsyncTask<Void, Void, String> {
	final GDConfigActivity activity;

	VersionLoadTask(GDConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * 在后台计算缓存大小
	 */
	protected String loadVersion(Void... params) {
		String imageCache = AppUtils.getCacheSize();
		return imageCache;
	}

	/**
	 * 在前台显示
	 * 
	 * @param imageCache 缓存大小
	 */
	protected void showVersion(String imageCache) {
		activity.cacheSizeText.setText(imageCache);
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadVersion(params);
	}

	@Override
	protected void onPostExecute(String errorCode) {
		showVersion(errorCode);
	}
}
