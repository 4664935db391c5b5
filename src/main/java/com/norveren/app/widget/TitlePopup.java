/*
 * Popup list of ActionItem entries shown near the bottom-right of the screen while dimming the
 * host activity. addItem, clearItems and updateItemState change items and set dataChanged.
 * showAbove rebuilds the adapter only when that flag is set, places the window from the screen
 * size and item count, and sets window alpha to 0.5. TitlePopupDismissListener restores full
 * alpha, and item clicks go through TitlePopupItemClickListener to the optional listener.
 */
package com.norveren.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telvivia.app.R;
import com.norveren.app.util.AppUtils;

import java.util.ArrayList;

/**
 * 标题按钮的选择popup
 */
public class TitlePopup extends PopupWindow {
	Context context;
	private int itemWidth;
	protected final int maxItems = 10;
	private int gravity = android.view.Gravity.NO_GRAVITY;
	/**
	 * TitlePopupAdapter reads this list live, so changes appear once the adapter is rebuilt or
	 * redrawn.
	 */
	ArrayList<ActionItem> items = new ArrayList<ActionItem>();
	private View popupView;
	private ListView listView;
	private int screenX;
	private int screenY;
	private int popupWidth;
	int itemHeight;
	OnDismissListener dismissListener = new TitlePopupDismissListener(this);
	private boolean dataChanged;
	TitlePopupItemSelectListener listener;

	/**
	 * Width and height are applied as given; the screen size and dimension resources are read once
	 * here for later positioning.
	 */
	public TitlePopup(Context context, int width, int height) {
		this.context = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// 获取屏幕长宽
		screenX = AppUtils.getScreenSize().x;
		screenY = AppUtils.getScreenSize().y;
		popupWidth = (int) context.getResources().getDimension(
				R.dimen.popup_width);
		itemHeight = (int) context.getResources().getDimension(
				R.dimen.popup_item_height);
		itemWidth = (int) context.getResources().getDimension(
				R.dimen.popup_item_width);

		setWidth(width);
		setHeight(height);
		setBackgroundDrawable(new BitmapDrawable());
		popupView = LayoutInflater.from(context).inflate(
				R.layout.title_popup, null);
		setContentView(popupView);

		initList();
	}

	private void initList() {
		listView = (ListView) getContentView().findViewById(R.id.title_list);
		listView.setOnItemClickListener(new TitlePopupItemClickListener(this));
	}

	private void refreshItems() {
		dataChanged = false;
		// 设置适配器
		listView.setAdapter(new TitlePopupAdapter(this));
		// The dismiss listener is installed here, so it is in place only after a refresh has run.
		setOnDismissListener(dismissListener);
	}

	public void clearItems() {
		if (!items.isEmpty()) {
			items.clear();
			dataChanged = true;
		}
	}

	public void setWindowAlpha(float alpha) {
		// Casts context to Activity, so the popup needs an Activity context.
		WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow()
				.getAttributes();
		layoutParams.alpha = alpha;
		((Activity) context).getWindow().setAttributes(layoutParams);
	}

	/**
	 * A resId of 0 is ignored. Only the first item with a matching tag is updated, after which the
	 * method returns.
	 */
	public void updateItemState(int pResId, int pTag) {
		if (items != null && pResId != 0) {
			for (ActionItem actionItem : items) {
				if (actionItem.tag == pTag) {
					actionItem.update(context, pResId);
					dataChanged = true;
					return;
				}
			}
		}
	}

	// 显示在组件上，
	public void showAbove(View anchor) {
		if (dataChanged) {
			refreshItems();
		}
		// With NO_GRAVITY the coordinates count from the top-left of the screen. For example, on a
		// 1080x1920 screen with popupWidth 300, an anchor 100 high and 3 items of height 120, the
		// popup is placed at x = 770 and y = 1450.
		showAtLocation(anchor, gravity, screenX - 10 - popupWidth,
				screenY - 10 - anchor.getHeight() - items.size() * itemHeight);
		setWindowAlpha(0.5f);
	}

	/**
	 * Null items are ignored and do not mark data as changed.
	 */
	public void addItem(ActionItem pItem) {
		if (pItem != null) {
			items.add(pItem);
			dataChanged = true;
		}
	}

	public void setListener(TitlePopupItemSelectListener listener) {
		this.listener = listener;
	}
}
