/*
 * Saves the chosen article text size, mapping sheet items 0 to 3 to sizes 1 to 4, then refreshes
 * the label.
 */
package com.norveren.app.activity;

import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.widget.ActionSheetItemListener;

class ConfigOptionListener implements ActionSheetItemListener {
	final GDConfigActivity activity;

	ConfigOptionListener(GDConfigActivity activity) {
		this.activity = activity;
	}

	/**
	 * 按选项保存文字大小
	 */
	@Override
	public void onSheetItemSelected(int index) {
		if (index == 0) {
			PreferenceUtils.saveArticleTextSize(1);
		} else if (index == 1) {
			PreferenceUtils.saveArticleTextSize(2);
		} else if (index == 2) {
			PreferenceUtils.saveArticleTextSize(3);
		} else if (index == 3) {
			PreferenceUtils.saveArticleTextSize(4);
		}
		// Runs for any index, so an index outside 0 to 3 saves nothing but still refreshes.
		activity.refreshArticleSizeText();
	}
}
