/*
 * Shows a web page or a post's document inside an in-app WebView, with a toolbar title and a
 * tinted progress bar. A caller either builds the launch Intent with createIntent or puts the
 * post, position and flag extras on it directly. onCreate binds the views and runs init to
 * configure the WebView and install WebPageClient. It then picks what to load: a plain URL, a
 * round-table page derived from a post's text, or a media URL chosen by loadDocument.
 * WebPageClient strips a toolbar element from each finished page, reloads once when a page
 * finishes with no height, hides the spinner, handles certificate errors and hands deep links to
 * the system. The back key walks the WebView history before it leaves the screen.
 */
package com.jalrivan.app.home.webview;

import helpers.LazyFactory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.core.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.VideoItem;
import com.jalrivan.app.utils.RequestFactory;

import security.CertificateTrustDialog;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import log.Logger;

public class WebViewActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    /**
     * Assigned in init from the layout. Both stay null until init has run, so onCreate must call
     * init before it writes the title.
     */
    public Toolbar toolbar;
    public TextView titleView;

    /**
     * Injected by ButterKnife.bind in onCreate. Every load on this screen goes through this
     * WebView.
     */
    @BindView(R.id.webview_comp)
    WebView mWebViewDocs;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Intent extra keys. createIntent writes only the URL and title keys. The post, position,
     * text-flag and round-table keys are read in onCreate and must be put on the Intent by whoever
     * starts this screen.
     */
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_GETTEXT = "EXTRA_GETTEXT";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";

    private static final String EXTRA_RT_TEXT = "EXTRA_RT_TEXT";
    private static final String EXTRA_POST = "EXTRA_POST";

    /**
     * Builds the launch Intent for a plain URL load. Once EXTRA_URL is present, onCreate never
     * looks at the post extras.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_webview);
        // Binding must happen before init, which configures mWebViewDocs and would otherwise find
        // the field null.
        ButterKnife.bind(this);

        Logger.print(":" + " ");

        init();

        BaseActivity.applyStatusBarColor(this);

        // The title extra is optional. Without it the toolbar keeps the empty text that init set.
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
        }

        // Any failure while choosing or loading content is caught and only printed, leaving the
        // page blank. Examples are a missing post extra, a text too short to split, or a bad media
        // index.
        try {
            String url = getIntent().getStringExtra(EXTRA_URL);

            // A non-null URL takes priority over the post extras, and an empty URL loads nothing
            // at all.
            if (url != null) {
                if (!url.isEmpty()) {
                    // Requests to the round-table backend get the app's default request headers.
                    // All other URLs load without extra headers.
                    if (url.contains("https://api.backend.example/round-table")) {
                        mWebViewDocs.loadUrl(url, RequestFactory.getDefaultHeaders());
                    } else {
                        mWebViewDocs.loadUrl(url);
                    }
                }
            } else {
                // EXTRA_RT_TEXT matters only as present or absent; its value is never used beyond
                // the null check.
                Post post = getIntent().getParcelableExtra(EXTRA_POST);
                if (getIntent().getStringExtra(EXTRA_RT_TEXT) != null) {

                    // The lowercased text is cut at each '/', and the third piece is then cut at
                    // the first single quote. For example, "href ='x/y/abc'" splits into ["href
                    // ='x", "y", "abc'"], so the id appended to the round-table path is "abc".
                    // Without "href =", the fallback array holds two nulls.
                    String website = post.getText().toLowerCase();
                    String[] splitchar = website.contains("href =") ? website.split("/")[2].split("'") : new String[2];
                    mWebViewDocs.loadUrl("https://api.backend.example/round-table/" + splitchar[0], RequestFactory.getDefaultHeaders());
                } else {
                    // Position defaults to 0, the first media item, when the extra is absent.
                    int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
                    loadDocument(getIntent().getBooleanExtra(EXTRA_GETTEXT, false), position, post);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the load has started. The bar stays visible until
        // WebPageClient.onPageFinished hides it.
        mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.aa), android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's own history first. Only when there is no earlier page
        // does the key fall through to the default behaviour and leave the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebViewDocs.canGoBack()) {
            mWebViewDocs.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When getText is true, the post text itself is loaded as a URL with the default headers.
     * Otherwise a media item is shown. The source check reads the first media entry, while the
     * file name always comes from the entry at position. So position must be a valid index, and
     * the entries read must be VideoItem or the cast throws.
     */
    public final void loadDocument(boolean getText, int position, Post post) {
        if (getText == true) {
            mWebViewDocs.loadUrl(post.getText(), RequestFactory.getDefaultHeaders());
        } else {
            // Order matters here. The isFromYapp check wins over the post type, so any post whose
            // first item is flagged that way uses the yapp media path.
            if (((VideoItem) post.getMedia().get(0)).isFromYapp()) {
                mWebViewDocs.loadUrl("https://docs.google.com/viewer?embedded=true&url=https://api.backend.example/post-media/yapp/" + ((VideoItem) post.getMedia().get(position)).getName());
            } else if (post.getType().equalsIgnoreCase("Roundtable")) {
                mWebViewDocs.loadUrl(LazyFactory.getViewerUrl((VideoItem) post.getMedia().get(position)));
            } else if (post.getType().equalsIgnoreCase("Roundtable_about")) {
                mWebViewDocs.loadUrl("https://docs.google.com/viewer?embedded=true&url=https://api.backend.example/post-media/roundtable-doc/" + ((VideoItem) post.getMedia().get(position)).getName());
            } else {
                mWebViewDocs.loadUrl(LazyFactory.getViewerUrl((VideoItem) post.getMedia().get(position)));

            }

        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in init finishes the activity outright, without going back
            // through the WebView's history.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Must run after ButterKnife.bind and before any load, because the settings and WebPageClient
     * set here apply to the first request. The title is cleared so that only the caller's extra,
     * applied afterwards in onCreate, shows.
     */
    public final void init() {
        toolbar = findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        mWebViewDocs.setHorizontalScrollBarEnabled(false);
        mWebViewDocs.setVerticalScrollBarEnabled(false);

        // With caching disabled, every load, including the retry in onPageFinished, is fetched
        // again.
        mWebViewDocs.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebViewDocs.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        mWebViewDocs.setVerticalScrollBarEnabled(false);
        // JavaScript must stay enabled, because onPageFinished injects a script into every
        // finished page.
        mWebViewDocs.getSettings().setJavaScriptEnabled(true);
        mWebViewDocs.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebViewDocs.getSettings().setAllowFileAccess(true);
        mWebViewDocs.getSettings().setDomStorageEnabled(true);
        mWebViewDocs.getSettings().setBuiltInZoomControls(true);
        mWebViewDocs.setWebViewClient(new WebPageClient());
    }

    /**
     * Inner client, so it can reach the activity's WebView, progress bar and Context. mRetried
     * records whether the current URL has already been reloaded once after finishing empty.
     */
    public final class WebPageClient extends WebViewClient {
        public static final int DEFAULT_ZERO = 0;
        private boolean mRetried;

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // Runs on every finished page, before the retry check, and removes the first element
            // marked with the toolbar role.
            mWebViewDocs.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");

            if (null != url) {
                // A page that finishes with zero content height is reloaded once. The first empty
                // finish sets mRetried and reloads; the next finish, empty or not, clears the flag
                // and hides the spinner. Without the flag, a page that always renders empty would
                // reload endlessly.
                if (DEFAULT_ZERO == view.getContentHeight() && !mRetried) {
                    mRetried = true;
                    mWebViewDocs.loadUrl(url);
                } else {
                    mRetried = false;
                    mProgressBar.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }
            } else {
                // With no URL there is nothing to retry, so the spinner is simply hidden.
                mProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        }

        @Override
        public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            try {
                // Decodes the failing certificate from its saved bundle into an X509Certificate,
                // or null when the bundle has no bytes, and passes it to CertificateTrustDialog
                // before deferring to the base class. Only if this block throws does the catch
                // show its own dialog, where Continue calls handler.proceed and Cancel calls
                // handler.cancel.
                CertificateTrustDialog certificateTrustDialog = new CertificateTrustDialog(WebViewActivity.this);
                SslCertificate certificate = error.getCertificate();
                Bundle bundle = SslCertificate.saveState(certificate);
                byte[] bytes = bundle.getByteArray("x509-certificate");
                X509Certificate x509Cert;

                if (bytes == null) {
                    x509Cert = null;
                } else {
                    CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                    x509Cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(bytes));
                }

                certificateTrustDialog.addCertificates(new X509Certificate[]{x509Cert}, "ECDH_RSA", true);
                super.onReceivedSslError(webView, handler, error);
            } catch (Exception ex) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(WebViewActivity.this);
                String message = "SSL Certificate error.";
                // The message follows the primary error, and any other error code keeps the
                // generic text.
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }
                message += "Do you want to continue anyway?";

                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setPositiveButton(getString(R.string.continue_), (dialog, which) -> handler.proceed());
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> handler.cancel());
                builder.create().show();
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains(".page.link/") || url.contains("links.backend")) {

                url = url.replace("intent://", "https://");
                url = url.split(";")[0];
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                finish();
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);

            }
        }

    }
}
