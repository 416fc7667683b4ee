/*
 * Binds the two views of WebViewActivity. The constructor looks each one up by ID in source, fails
 * if it is missing or of the wrong type, and stores it in the activity's package-private fields.
 */
package com.jalrivan.app.home.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        target.mWebViewDocs = Utils.castView(Utils.findRequiredView(source, R.id.webview_comp, "field 'mWebViewDocs'"), R.id.webview_comp, "field 'mWebViewDocs'", WebView.class);
        target.mProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    /**
     * Nothing to release, because no listeners are attached.
     */
    @Override
    public void unbind() {
    }
}
