package com.norveren.app.activity;

import com.norveren.app.util.AppUtils;
import com.norveren.app.util.NetworkAsyncTask;

/**
 * Computes the cache size off the main thread and shows it in the cache label.
 */
class CacheSizeLoadTask extends NetworkAsyncTask<Void, Void, String> {
	final GDConfigActivity activity;

	CacheSizeLoadTask(GDConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * 在后台计算缓存大小
	 */
	protected String loadCacheSize(Void... params) {
		String imageCache = AppUtils.getCacheSize();
		return imageCache;
	}

	/**
	 * 在前台显示
	 * 
	 * @param imageCache 缓存大小
	 */
	protected void showCacheSize(String imageCache) {
		activity.cacheSizeText.setText(imageCache);
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadCacheSize(params);
	}

	@Override
	protected void onPostExecute(String cacheSize) {
		showCacheSize(cacheSize);
	}
}
