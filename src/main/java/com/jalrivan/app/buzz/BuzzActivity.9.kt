package com.jalrivan.app.buzz

import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.views.dynamicViews.PostHeaderBinder
import com.jalrivan.app.views.dynamicViews.PostImageHolder
import com.jalrivan.app.views.dynamicViews.PostTextViewHolder
import com.jalrivan.app.views.dynamicViews.PostYoutubeCell
import com.jalrivan.app.views.homenew.HomeNewFragment
import app.core.BaseActivity
import log.Logger
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Screen that renders a single post. It also receives buzz, media-item and options-dialog
 * callbacks.
 */
class BuzzActivity : BaseActivity(), BuzzListener, MediaItemAdapter.OnMediaActionListener,
    OptionsDialog.OptionsChangeListener {

    @JvmField
    var selectedDuration: String = "1h"

    /**
     * Only "REQUOTE" and "COMMENT" make renderPost build the post views. Any other value skips
     * straight to sizing the name label.
     */
    @JvmField
    var action: String = ""

    /**
     * "ROUNDTABLE" together with a COMMENT action switches the screen to the round-table reply
     * layout.
     */
    @JvmField
    var contextId: String? = ""

    class ItemHolder {
        @JvmField
        var titleView: TextView? = null

        @JvmField
        var subtitleView: TextView? = null

        @JvmField
        var imageView: ImageView? = null
    }

    /**
     * Appends views to linearView without clearing it, so each call adds another copy of the
     * header and body.
     */
    fun renderPost(post: Post) {
        if (action.equals("REQUOTE") || action.equals("COMMENT")) {
            var currenttimestamp = true
            // Only a COMMENT action shows the du layout and scrolls to the top. A REQUOTE leaves
            // both unchanged.
            if (action.equals("COMMENT") && !action.equals("REQUOTE")) {
                currenttimestamp = false
            }
            if (!currenttimestamp) {
                (findCachedView(R.id.du) as LinearLayout).visibility = View.VISIBLE
                (findCachedView(R.id.mScrollView) as ScrollView).post(Runnable {
                    (findCachedView(R.id.mScrollView) as ScrollView).smoothScrollTo(
                        0,
                        0
                    )
                })

            }
            // Runs after the block above, so du is hidden again. This scroll is posted second, so
            // the screen ends at the bottom rather than the top.
            if (!contextId.isNullOrBlank() && action.equals("COMMENT") && contextId.equals(
                    "ROUNDTABLE"
                )
            ) {
                (findCachedView(R.id.toolbar_title) as TextView).text =
                    resources.getString(R.string.rt_reply)
                (findCachedView(R.id.du) as LinearLayout).visibility = View.GONE
                (findCachedView(R.id.img_options) as ImageView).visibility = View.GONE
                (findCachedView(R.id.mScrollView) as ScrollView).post(Runnable {
                    (findCachedView(R.id.mScrollView) as ScrollView).fullScroll(View.FOCUS_DOWN)
                })
            }
            (findCachedView(R.id.frml_comment) as FrameLayout).visibility = View.VISIBLE
            findCachedView(R.id.view_action).visibility = View.GONE
            val layout = findCachedView(R.id.linearView) as LinearLayout
            // REQUOTE posts pass true to the header binder. Every other type passes false.
            if (post.type == "REQUOTE") {
                (findCachedView(R.id.linearView) as LinearLayout).addView(
                    PostHeaderBinder().createSimpleHeader(
                        post,
                        true,
                        layout,
                        this
                    )
                )
            } else {
                (findCachedView(R.id.linearView) as LinearLayout).addView(
                    PostHeaderBinder().createSimpleHeader(
                        post,
                        false,
                        layout,
                        this
                    )
                )
            }
            HomeNewFragment()
            val layout2 = findCachedView(R.id.linearView) as LinearLayout
            // Post types not listed here get a header but no body views.
            when (post.type) {
                "TEXT" -> {
                    layout2.addView(
                        PostTextViewHolder().createPostView(
                            post,
                            "text",
                            false,
                            layout,
                            this,
                            null
                        )
                    )
                    // matches() needs the whole completeUrl to fit, which the leading and trailing
                    // ".*" allow.
                    if (post.completeUrl != null && Pattern.compile(".*(youtube|youtu.be).*").matcher(
                            post.completeUrl as String
                        ).matches() && post.type != "IMAGE"
                    ) {
                        layout2.addView(
                            PostYoutubeCell().createView(
                                post,
                                false,
                                layout,
                                this
                            )
                        )
                    }
                    val urlData = post.urlData
                    // A link preview image plus URL text is added only when there is exactly one
                    // urlData entry. Zero or several entries add nothing.
                    if (urlData != null && urlData.size == 1) {
                        layout2.addView(
                            PostImageHolder().createView(
                                post,
                                false,
                                layout,
                                this,
                                "url",
                                null,
                                false
                            )
                        )
                        layout2.addView(
                            PostTextViewHolder().createPostView(
                                post,
                                "url",
                                false,
                                layout,
                                this,
                                null
                            )
                        )
                    }
                }
                "SNIPPET", "BKK_POST", "K3_POST", "RSS", "POST",
                "SNIPPET_ROUNDTABLE", "ROUNDTABLE", "COMMENT" -> {
                    layout2.addView(
                        PostTextViewHolder().createPostView(
                            post,
                            "text",
                            false,
                            layout,
                            this,
                            null
                        )
                    )
                    addMediaView(post, layout, this, layout2)
                }
                "POLL" -> {
                    layout2.addView(
                        PostTextViewHolder().createPollView(
                            post,
                            false,
                            layout,
                            this
                        )
                    )
                }
                "REQUOTE" -> {
                    // For requotes the media goes above the text, the reverse of the other post
                    // types.
                    addMediaView(post, layout, this, layout2)
                    layout2.addView(
                        PostTextViewHolder().createPostView(
                            post,
                            "text",
                            false,
                            layout,
                            this,
                            null
                        )
                    )
                }
            }
            if (action.equals("REQUOTE") || action.equals("COMMENT")) {
                // Flatten line breaks before looking for links in the text
                post.text = post.text.replace("\n".toRegex(), " ").replace("<br>".toRegex(), " ")
                val urls: MutableList<String> = ArrayList()
                // The optional "(" lets links written in parentheses be caught. The last-character
                // class leaves out ".", ",", ";", "!", "?" and ":", so sentence punctuation after
                // a link is not taken.
                val matcher = Pattern.compile("\\(?\\b(https://|http://|www[.]|ftp://)[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]")
                    .matcher(post.text)
                while (matcher.find()) {
                    var urlStr = matcher.group()
                    // Strips the parentheses only when the match is wrapped on both sides.
                    if (urlStr.startsWith("(") && urlStr.endsWith( ")")) {
                        urlStr = urlStr.substring(1, urlStr.length - 1)
                    }
                    urls.add(urlStr)
                }
                // Only the first URL found decides whether links get in-app handling.
                if (urls.size != 0 && (urls.get(0) as String).contains(
                        "https://node.example/round-table"
                    )
                ) {
                    Logger.log(": ")
                    // Swap the plain URL spans for in-app click handling
                    var span = Html.fromHtml(post.text, 0)
                    val spanBuilder = SpannableStringBuilder(span)
                    val spans = spanBuilder.getSpans(
                        0,
                        span.length,
                        URLSpan::class.java
                    )
                    for (urlSpan in spans) {
                        val start = spanBuilder.getSpanStart(urlSpan)
                        val end = spanBuilder.getSpanEnd(urlSpan)
                        val flags = spanBuilder.getSpanFlags(urlSpan)
                        // Reuses the original start, end and flags so the clickable range and its
                        // behaviour at the edges stay the same.
                        spanBuilder.setSpan(
                            UrlClickSpan(urlSpan, this@BuzzActivity),
                            start,
                            end,
                            flags
                        )
                        // Removing the URLSpan leaves UrlClickSpan as the only handler, so
                        // LinkMovementMethod does not also open the link externally.
                        spanBuilder.removeSpan(urlSpan)
                    }
                    (findCachedView(R.id.lbl_description) as TextView).text = spanBuilder
                    (findCachedView(R.id.lbl_description) as TextView).movementMethod =
                        LinkMovementMethod.getInstance()
                }
            }
            // Called only for REQUOTE and COMMENT actions.
            updateActionButtons(post)
        }
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // On API 30 and later the metrics are refreshed from the activity's display. If display is
        // null, the resource metrics are used unchanged.
        val width = if (Build.VERSION.SDK_INT >= 30) {
            display?.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        } else {
            displayMetrics.widthPixels
        }
        // Cap the name label's width according to the screen width
        if (findCachedView(R.id.lbl_name) != null) {
            // Wider screens get a wider cap. At 1441 pixels and above, maxWidth is left as it was.
            if (width < 481) {
                (findCachedView(R.id.lbl_name) as TextView).maxWidth = 250;
            } else if (width < 721 && width > 481) {
                (findCachedView(R.id.lbl_name) as TextView).maxWidth = 410;
            } else if (width < 1081 && width > 721) {
                (findCachedView(R.id.lbl_name) as TextView).maxWidth = 620;
            } else if (width < 1441 && width > 1081) {
                (findCachedView(R.id.lbl_name) as TextView).maxWidth = 900;
            }
        }
    }


}
