/*
 * Shows a document in a WebView through an embedded online document viewer, taking the document's
 * address from the media_data argument. onCreate reads the argument, and onCreateView inflates the
 * layout and wraps the WebView in a binding. onViewCreated then enables JavaScript, starts loading
 * the viewer URL and installs a client that retries once on a blank page.
 */
package com.jalrivan.meet.view.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.binding.UploadMediaBinding
import com.jalrivan.app.R

class MediaWebFragment : Fragment() {
    private var binding: UploadMediaBinding? = null
    private var mediaData: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when no arguments were passed or the key is absent.
        mediaData = arguments?.getString("media_data")
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout's root must itself be a WebView, or the cast below throws.
        val view = inflater.inflate(R.layout.fragment_web, container, false)
            ?: throw NullPointerException("rootView")
        val webView = view as WebView
        binding = UploadMediaBinding(1, webView, webView)
        return webView
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lottieView = binding?.lottieView as WebView?
        val settings: WebSettings? = lottieView?.getSettings()
        settings?.setJavaScriptEnabled(true)
        // The address is percent-encoded so that its own query characters stay inside the url
        // parameter of the viewer link.
        lottieView?.loadUrl("https://docs.google.com/gview?embedded=true&url=${Uri.encode(mediaData)}")
        // Reloads the viewer once if the page comes back blank
        class ReloadingWebViewClient() : WebViewClient() {
            var retried = false
            override fun onPageFinished(view: WebView?, url: String?) {
                // A null view fails this check and falls through to super, so only a non-null
                // blank page reloads, once.
                if (view?.contentHeight == 0 && !retried) {
                    retried = true
                    view.reload()
                } else {
                    super.onPageFinished(view, url)
                }
            }
        }
        lottieView?.setWebViewClient(ReloadingWebViewClient())
    }
    
    private companion object
    {
        const val DEFAULT_POSITION: Int = 0
    }
}
