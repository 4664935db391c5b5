/*
 * Receives the chosen ActionItem and its position after the popup closes.
 */
package com.norveren.app.widget;

/**
 * 标题导航弹出菜单选项的点击回调
 * 
 */
public interface TitlePopupItemSelectListener {
	void onPopupItemSelected(ActionItem item, int position);
}
