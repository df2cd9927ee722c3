/*
 * Started through jump2WebFontAct1 with a title and an HTML string as intent extras.
 * BaseActivity's onCreate inflates the layout and calls initView, which sets the title, configures
 * the WebView and then calls load. load is the one step a subclass overrides to decide what the
 * content extra means; WebFontAct2 does this for URLs.
 */
package com.android.commonui.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.commonui.R;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;

/**
 * Shows an HTML text (article, message, or a payment form that submits itself) under a title.
 */
public class WebFontAct extends BaseActivity {
    /**
     * Package-private so that WebFontAct2 writes the same keys this class reads.
     */
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";

    public static void jump2WebFontAct1(Context context, String title, String html) {
        Intent intent = new Intent(context, WebFontAct.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, html);
        context.startActivity(intent);
    }

    @Override
    protected int setContentView() {
        return R.layout.commonui_act_web;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void initView() {
        super.initView();
        ((Title) findViewById(R.id.title)).setTitleTextContent(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = findViewById(R.id.commonui_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        load(webView);
    }

    void load(WebView webView) {
        String html = getIntent().getStringExtra(EXTRA_CONTENT);
        // With a null base URL, relative paths in the HTML have no site to resolve against. A
        // missing extra shows an empty page.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
