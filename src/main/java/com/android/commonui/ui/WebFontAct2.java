/*
 * Reuses WebFontAct's title and WebView setup, but stores a URL in the content extra and loads it
 * in the overridden load. A missing URL leaves the WebView blank.
 */
package com.android.commonui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

/**
 * Shows a web page by URL under a title.
 */
public class WebFontAct2 extends WebFontAct {
    public static void jump2WebUrlAct(Context context, String title, String url) {
        Intent intent = new Intent(context, WebFontAct2.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, url);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    void load(WebView webView) {
        String url = getIntent().getStringExtra(EXTRA_CONTENT);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
