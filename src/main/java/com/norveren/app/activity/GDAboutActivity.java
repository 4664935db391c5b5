/*
 * Shows the bundled about.html asset in a WebView under the about-us title bar; the layout is set
 * before initWebView because both views are looked up in it.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.telvivia.app.R;

public class GDAboutActivity extends GDBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_me_about);

        this.initWebView();
    }

    private void initWebView(){
        this.initTitleBar(R.string.config_about_us);

        WebView webView = (WebView) this.findViewById(R.id.me_about_webview);
        webView.loadUrl("file:///android_asset/about.html");
        // Colour 0 is fully transparent, and zeroing the drawable's alpha as well lets the layout
        // behind the page show through.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
    }



}
