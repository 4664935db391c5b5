/*
 * Displays the bundled agreement.html asset in a WebView that lays text out to fit the screen
 * width and falls back to UTF-8 when the page declares no encoding.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telvivia.app.R;

public class GDAgreementActivity extends GDBaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_agreement);

        this.initViews();
    }

    private void initViews(){
        this.initTitleBar(R.string.agreement_title);

        webView = (WebView) this.findViewById(R.id.agreement_webview);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持自动调整屏幕大小
        // The page opens zoomed out, so its full width fits the view.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl("file:///android_asset/agreement.html");
    }

}
