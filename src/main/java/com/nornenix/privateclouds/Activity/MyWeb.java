/*
 * Shows the app's bundled privacy page from its assets in a WebView, scaled to fit the screen with
 * overview mode and a wide viewport. A tap on the back icon is handled by MyWebCloseListener.
 */
package com.nornenix.privateclouds.Activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.nornenix.privateclouds.R;

public class MyWeb extends BaseActivity {
    WebView webView;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web);

        webView = (WebView) findViewById(R.id.web);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new MyWebCloseListener(this));

        WebSettings webSettings = webView.getSettings();
        // 设置图片合适手机页面
        webSettings.setLoadWithOverviewMode(true);
        // 使用宽视口
        webSettings.setUseWideViewPort(true);
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}
