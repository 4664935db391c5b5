/*
 * Web view that carries a 3-pixel horizontal progress bar as a child at its top edge and installs
 * a ProgressWebChromeClient that holds a reference to this view.
 */
package com.norveren.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.norveren.app.listener.ContentHeightListener;

public class GDProgressWebview extends WebView {

	ProgressBar progressBar;

	ContentHeightListener listener;

	public GDProgressWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	public GDProgressWebview(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public GDProgressWebview(Context context) {
		super(context);

		initView(context);
	}

	public GDProgressWebview(Context context, ContentHeightListener listener) {
		super(context);

		initView(context);
		// The listener is assigned after initView, and only by this constructor; the other
		// constructors leave it null.
		this.listener = listener;
	}

	private void initView(Context context) {
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		
		// WebView children are placed in content coordinates, so the bar uses absolute params
		// anchored at 0,0.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 3, 0, 0));
		addView(progressBar);
		setWebChromeClient(new ProgressWebChromeClient(this));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Moving the bar to the new scroll offset keeps it at the visible top instead of letting
		// it scroll away with the page.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar
				.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
