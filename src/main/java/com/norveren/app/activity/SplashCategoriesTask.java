/*
 * Loads categories from the server for GDSplashActivity and enters the main screen whatever the
 * outcome. loadCategories returns 1 after storing the list in the activity, CategoryManager and
 * ActivityDao. It returns 2 when the response is not OK, or errorCodeOf(e) when the call throws.
 * handleResult marks the data loaded before choosing where CategoryManager's categories come from.
 */
package com.norveren.app.activity;

import com.norveren.app.http.service.ServiceApi;
import com.norveren.app.http.service.response.GDCategoriesResponse;
import com.norveren.app.manager.CategoryManager;
import com.norveren.app.db.ActivityDao;
import com.norveren.app.util.NetworkAsyncTask;

class SplashCategoriesTask extends NetworkAsyncTask<Void, Void, Integer> {
	final GDSplashActivity activity;
	/**
	 * 加载分类信息
	 */
	protected Integer loadCategories(Void... params) {
		Integer result;
		try {
			GDCategoriesResponse categoriesResponse = ServiceApi.getCategories(ServiceApi.createRequestConfig(2));
			if (categoriesResponse.isResultOK()) {
				activity.categories = categoriesResponse.getCategories();
				CategoryManager.getInstance().setCategories(activity.categories);
				ActivityDao.getInstance().saveCategories(activity.categories);
				result = 1;
			}else {
				result = 2;
			}
		} catch (Exception e) {
			result = errorCodeOf(e);
		}
		return result;
	}
	
	@Override
	protected void handleResult(Integer errorCode) {
		super.handleResult(errorCode);
		activity.dataLoaded = true;
		// On failure CategoryManager is refilled from ActivityDao, so the main screen gets the
		// list stored by an earlier successful load.
		if (errorCode != 1) {
			CategoryManager.getInstance().setCategories(ActivityDao.getInstance().getCategories());
		}
		activity.enterMainScreen();
	}
	
	SplashCategoriesTask(GDSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return loadCategories(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}
}
