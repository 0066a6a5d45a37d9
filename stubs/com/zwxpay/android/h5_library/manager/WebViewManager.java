// Stand-in for the pay provider's H5 library: shows the pay page in a WebView inside a Dialog.
package com.zwxpay.android.h5_library.manager;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

public class WebViewManager {
    private final Context context;
    private final Boolean javaScript;

    public WebViewManager(Context context, Boolean javaScript) {
        this.context = context;
        this.javaScript = javaScript;
    }

    public void showWebView(String url) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(javaScript);
        webView.loadUrl(url);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(webView);
        dialog.show();
    }
}
