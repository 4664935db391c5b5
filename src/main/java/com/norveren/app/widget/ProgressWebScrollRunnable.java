/*
 * Reports the web view's content height, scaled to pixels, to the progress web view's listener
 * when one is set.
 */
package com.norveren.app.widget;

import android.webkit.WebView;

class ProgressWebScrollRunnable implements Runnable {
    final ProgressWebChromeClient chromeClient;
    private final WebView webView;

    ProgressWebScrollRunnable(ProgressWebChromeClient chromeClient, WebView webView) {
        this.chromeClient = chromeClient;
        this.webView = webView;
    }

    public void run() {
        // Uses the progress web view's scale and truncates the product. For example, a content
        // height of 1000 at scale 1.5 gives 1500.
        int actualContentHeight = (int) (webView.getContentHeight() * chromeClient.progressWebView
                .getScale());
        if (chromeClient.progressWebView.listener != null)
            chromeClient.progressWebView.listener.onContentHeightChanged(actualContentHeight);
    }
}
