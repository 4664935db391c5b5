/*
 * Mirrors a web view's load progress on the owning GDProgressWebview's progress bar. When progress
 * reaches 100, it hides the bar and schedules ProgressWebScrollRunnable to report the content
 * height.
 */
package com.norveren.app.widget;

import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebChromeClient
    extends WebChromeClient {
    final GDProgressWebview progressWebView;

    public ProgressWebChromeClient(GDProgressWebview progressWebView) {
        this.progressWebView = progressWebView;
    }

    @Override
    public void onProgressChanged(WebView pWebView, int pNewProgress) {
		// At 100 the bar hides and height is reported after 500 ms; earlier values show the bar
		// and set its progress.
		if (pNewProgress == 100) {
			progressWebView.progressBar.setVisibility(View.GONE);
			// The Handler binds to the calling thread's looper, so the runnable runs on the same
			// thread that delivered the progress.
			Handler handler = new Handler();
			handler.postDelayed(new ProgressWebScrollRunnable(this, pWebView), 500);
		} else {
			// Shows the bar again when a new load starts after a finished load has hidden it.
			if (progressWebView.progressBar.getVisibility() == View.GONE) {
				progressWebView.progressBar.setVisibility(View.VISIBLE);
			}
			progressWebView.progressBar.setProgress(pNewProgress);
		}
		super.onProgressChanged(pWebView, pNewProgress);
	}

}
