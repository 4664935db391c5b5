/*
 * Share menu shown as a full-width, content-height, focusable PopupWindow inflated from
 * layout_share_alert. The three share buttons share one SharePopupClickListener, which forwards to
 * the ShareListener. The cancel button and releases above pop_layout dismiss the popup.
 */
package com.norveren.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.telvivia.app.R;
import com.norveren.app.listener.ShareListener;

/**
 * 分享的弹出菜单
 */
public class SharePopupWindow extends PopupWindow {
	/**
	 * SharePopupTouchListener reads this view to find pop_layout's top edge.
	 */
	View contentView;
	Button friendsButton;
	Button wechatButton;
	Button weiboButton;
	private Button cancelButton;
	/**
	 * May be null, in which case share clicks do nothing.
	 */
	ShareListener shareCallback;
	
	/**
	 * Created during field initialization, before the constructor body assigns shareCallback. This
	 * works because the listener reads shareCallback only at click time.
	 */
	View.OnClickListener itemClickListener = new SharePopupClickListener(this);

	@SuppressWarnings("deprecation")
	public SharePopupWindow(Context context,
			ShareListener pShareCallback) {
		super(context);
		this.shareCallback = pShareCallback;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_share_alert, null);
		// 设置按钮监听
		friendsButton = (Button) contentView
				.findViewById(R.id.share_friends_btn);
		wechatButton = (Button) contentView.findViewById(R.id.share_wechat_btn);
		weiboButton = (Button) contentView.findViewById(R.id.share_weibo_btn);
		cancelButton = (Button) contentView.findViewById(R.id.cancel);

		// Cancel has its own listener, so it never reaches the share dispatch.
		cancelButton.setOnClickListener(new SharePopupCancelListener(this));

		friendsButton.setOnClickListener(itemClickListener);
		wechatButton.setOnClickListener(itemClickListener);
		weiboButton.setOnClickListener(itemClickListener);

		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.MenuAnimationFade);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new SharePopupTouchListener(this));

	}

}
