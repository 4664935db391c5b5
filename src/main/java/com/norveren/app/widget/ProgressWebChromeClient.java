package com.norveren.app.widget;

import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebChromeClient
    extends WebChromeClient {
    final GDProgressWebview progressWebView;

    public ProgressWebChromeClient(GDProgressWebview progresswebview) {
        progressWebView = progresswebview;
    }

    @Override
    public void onProgressChanged(WebView pWebView, int pNewProgress) {
		// At 100 the bar hides (8 is GONE) and height is reported after 500 ms; earlier values
		// show the bar (0 is VISIBLE) and set its progress.
		if (pNewProgress == 100) {
			progressWebView.progressBar.setVisibility(8);
			// The Handler uses the current thread's looper; WebChromeClient callbacks arrive on
			// the UI thread.
			Handler handler = new Handler();
			handler.postDelayed(new ProgressWebScrollRunnable(this, pWebView), 500);
		} else {
			if (progressWebView.progressBar.getVisibility() == 8) {
				progressWebView.progressBar.setVisibility(0);
			}
			progressWebView.progressBar.setProgress(pNewProgress);
		}
		super.onProgressChanged(pWebView, pNewProgress);
	}

}
