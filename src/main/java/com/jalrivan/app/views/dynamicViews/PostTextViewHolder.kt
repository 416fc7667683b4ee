/*
 * Builds and fills the text part of a post card: it inflates a post_text layout, chooses which of
 * two text views shows the post, adds clickable spans for mentions, hashtags and links, and cuts
 * long linked text to 300 characters behind a "Read more" link. createPostView or createPollView
 * must run first, because they set post, context and the view fields that every other method
 * reads. Only createPostView sets the thumbnail and normal text views. From createPostView, text
 * flows into setPostText. setPostText either fills normalPostText with spans or hands the text to
 * processText and formatText for postText, and handleLinkClick and checkUsernameAndOpen turn a URL
 * or username into a screen to open.
 */
package com.jalrivan.app.views.dynamicViews

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.luseen.autolinklibrary.AutoLinkMode
import app.callback.DoneCallback
import com.jalrivan.app.R
import com.jalrivan.app.api.LinkPreview
import com.jalrivan.app.api.Post
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.home.webview.WebViewActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.profile.adapter.ProfileActionClickListener
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.NoUnderlineUrlSpan
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew
import com.jalrivan.app.views.profile.RetrofitClientFactory
import com.luseen.autolinklibrary.AutoLinkTextView
import androidx.core.content.ContextCompat
import app.core.AppState
import app.dispatch2.CallbackAdapter2
import app.playback.dispatch.FontResources
import androidx.core.text.HtmlCompat
import app.locale.LocaleHelper
import log.Logger
import app.social.model.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui2.ViewInflater
import app.util5.AppUtils
import java.util.ArrayList

/**
 * One instance serves one inflated view at a time. Each create method overwrites post, context and
 * the view fields, so calling one again rebinds this holder to the new layout.
 */
class PostTextViewHolder {
    /**
     * Working copy of the text being shown. processText resets it, formatText rewrites it as plain
     * text, and the Read more click reads it again to show the whole post.
     */
    var rawText: String = ""
    lateinit var post: Post
    /**
     * Set by both create methods and used to resolve colors and strings and to start activities.
     */
    lateinit var context: Context
    /**
     * Set only by createPostView. processText and setPostText read it, so they cannot follow
     * createPollView alone.
     */
    lateinit var thumbLayout: LinearLayout
    lateinit var thumbTitle: TextView
    lateinit var thumbDesc: TextView
    lateinit var orgName: TextView
    lateinit var thumbImage: ImageView
    lateinit var textCell: RelativeLayout
    /**
     * Plain TextView for HTML and span-built text. setPostText shows either this view or postText,
     * and only createPostView looks it up.
     */
    lateinit var normalPostText: TextView
    /**
     * Auto-link view used for text that goes through processText. Its hashtag, URL and mention
     * modes and colors are set in createPostView.
     */
    lateinit var postText: AutoLinkTextView
    /**
     * The three translation views stay null unless createPostView finds that the post language
     * differs from the user's. processText checks for null before hiding the action.
     */
    @JvmField
    var translateActionText: TextView? = null
    @JvmField
    var translateResultText: TextView? = null
    @JvmField
    var translatedText: TextView? = null
    /**
     * Text that processText removes from a linked post when the thumbnail card is visible and the
     * post has no media.
     */
    var postPrefix = ""
    var mentionText: String? = null
    var hashtagText: String? = null
    var urlText: String? = null
    /**
     * Decides what Read more does: in a detail view it expands in place, elsewhere it opens post
     * details. It also decides whether a username check returning status "200" opens post details.
     */
    @JvmField
    var isDetailView = false
    /**
     * Handed to ProfileActionClickListener for posts shown with the "url" subtype.
     */
    var onClickCallback: DoneCallback? = null
    var parsedDocument: org.jsoup.nodes.Document? = null
    /**
     * Cleared when a username check gets a successful HTTP response or fails outright. A
     * non-successful HTTP response leaves it unchanged.
     */
    @JvmField
    var pendingUsername = ""

    /**
     * Turns rawText from HTML into plain text and shows it in postText, whole or cut. Example: a
     * 450-character post keeps its first 300 characters and gains the 13-character "... Read
     * more", giving 313 characters, with the click span on the last 10, " Read more".
     */
    fun formatText() {
        rawText = Html.fromHtml(rawText).toString()
        // An empty or lone-slash result hides postText, but the method carries on, so the
        // short-text branch still sets its text.
        if (rawText.isEmpty() or (rawText == "/")) {
            postText.visibility = TextView.GONE
        }
        // A single trailing slash is dropped, so "done/" becomes "done".
        if (rawText.endsWith("/")) {
            rawText = rawText.substring(0, rawText.length - 1)
        }
        // Texts under 300 characters go to the auto-link view whole, with leading and trailing
        // spaces and control characters trimmed.
        if (rawText.length < 300) {
            postText.setAutoLinkText(rawText.trim { it <= ' ' })
        } else {
            // Long posts are cut to 300 characters and end with a clickable "Read more"
            val buildera = SpannableStringBuilder(rawText)
            // Links are detected on the full text before the cut, so detection sees whole URLs.
            // The deletion then drops everything from index 300, while rawText still holds the
            // full text for Read more.
            linkifyBuilder(buildera)
            buildera.delete(300, rawText.length)
            buildera.append("... Read more")
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    // In a detail view the full text replaces the cut one. Elsewhere the tap opens
                    // the post details screen at position 0.
                    if (isDetailView) {
                        // rawText is parsed as HTML again. " Read less" is exactly 10 characters,
                        // so the span set below covers just that suffix, and ActionSpan handles
                        // its tap.
                        rawText = Html.fromHtml(rawText).toString()
                        val buildera = SpannableStringBuilder(rawText + " Read less")
                        val actionSpan = ActionSpan(this@PostTextViewHolder)
                        linkifyBuilder(buildera)
                        buildera.setSpan(
                            actionSpan,
                            buildera.length - 10,
                            buildera.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        postText.text = buildera
                        // LinkMovementMethod is what lets ClickableSpans in the text receive taps.
                        postText.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        context.startActivity(PostDetailsNew.createPostIntentWithPosition(context, post, 0))
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The link is drawn in the app's red color with no underline.
                    ds.isUnderlineText = false
                    ds.color = ContextCompat.getColor(context, R.color.red)
                }
            }
            buildera.setSpan(
                clickableSpan,
                buildera.length - 10,
                buildera.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            postText.setText(buildera)
            postText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Asks the account API about username asynchronously and opens a screen based on the reply.
     * Status "200" opens post details unless this is a detail view, "252" opens that user's
     * profile, and "281" or an HTTP 502 ends the session. Any other reply does nothing, and the
     * caller returns before any screen opens.
     */
    fun checkUsernameAndOpen(username: String) {
        val call = RetrofitClientFactory.createClient(
            BitmapSslUtils.getSslSocketFactory(),
            BitmapSslUtils.createTrustManager()
        )
            .create(AccountSettingsApis::class.java).checkUsernameAvailability(
                "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                username,
                "",
                ""
            )
        // enqueue runs the call off the calling thread. On Android, Retrofit delivers these
        // callbacks on the main thread, where starting activities is allowed.
        call.enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                // The session-expiry branches cast context to DashboardActivity, so those replies
                // need the holder to be bound from that activity.
                if (response.isSuccessful) {
                    pendingUsername = ""
                    val usernameResponse = response.body()!!
                    if (usernameResponse.status == "200") {
                        if (!isDetailView) {
                            context.startActivity(
                                PostDetailsNew.createPostIntentWithPosition(
                                    context,
                                    post,
                                    0
                                )
                            )
                        }
                    } else if (usernameResponse.status == "252") {
                        context.startActivity(
                            ProfileActivity.ProfileIntents.createIntent(
                                context,
                                username
                            )
                        )
                    } else if (usernameResponse.status == "281") {
                        (context as DashboardActivity).handleSessionExpired()
                    }
                } else if (response.code() == 502) {
                    (context as DashboardActivity).handleSessionExpired()
                }
            }

            // Network or conversion failures clear the pending username and show a toast. Nothing
            // is opened.
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                pendingUsername = ""
                ToastUtils.showToast(context, context.getString(R.string.difficulty_acccount_api))
            }
        })
    }

    fun processText(text: String) {
        rawText = text
        if (text.contains("http://") || text.contains("https://")) {
            // When the thumbnail card is visible and there is no media, the prefix and the first
            // preview's URL are taken out, so the link shown in the card does not also appear in
            // the text.
            if (thumbLayout.visibility == View.VISIBLE && post.media.size == 0) {
                // The second replacement continues from the text with postPrefix removed. When
                // urlData is present, the preview URL is removed as well.
                rawText = text.replace(postPrefix, "")
                if (post.urlData != null && !post.urlData.isEmpty()) rawText =
                    rawText.replace((post.urlData[0] as LinkPreview).completeUrl, "")
            }
            formatText()
            // If formatting leaves nothing to show, the translate action is hidden as well.
            if (rawText.isEmpty()) {
                if (translateActionText != null) translateActionText!!.visibility =
                    View.GONE
            }
        } else {
            postText.setAutoLinkText(Html.fromHtml(rawText).toString())
        }
    }

    /**
     * Adds a PostLinkSpan over the first place where each of the post's hashtags (isHashtag true)
     * or preview URLs (false) appears. Positions come from text with every <br> form turned into
     * one newline, which matches how the HTML parse renders line breaks in string. They therefore
     * line up as long as the other markup maps one character to one. Example: "Hi<br/>#news" with
     * tag "#news" is searched as "Hi\n#news", giving start 3 and end 8.
     */
    fun applyLinkSpans(string: SpannableString, text: String, isHashtag: Boolean) {
        if (isHashtag) {
            // A tag that occurs twice is spanned only at its first occurrence, because indexOf
            // returns the first match.
            for (index in 0 until post.hashTags.size) {
                if (text.contains(post.hashTags[index] as String)) {
                    val start = text.replace(Regex("(?i)<br */?>"), "\n")
                        .indexOf(post.hashTags[index] as String)
                    val end: Int = start + (post.hashTags[index] as String).length
                    string.setSpan(
                        PostLinkSpan(this, "hasttagRedirect", "", ""),
                        start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } else {
            // Each urlData entry is a LinkPreview. Its completeUrl is both the text searched for
            // and the URL handed to the span.
            for (index in 0 until post.urlData.size) {
                if (text.contains((post.urlData[index] as LinkPreview).completeUrl)) {
                    val urlText = (post.urlData[index] as LinkPreview).completeUrl
                    val start = text.replace(Regex("(?i)<br */?>"), "\n")
                        .indexOf((post.urlData[index] as LinkPreview).completeUrl)
                    val end: Int = start + (post.urlData[index] as LinkPreview).completeUrl.length
                    string.setSpan(
                        PostLinkSpan(this, "linkRedirect", "", urlText),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }

    /**
     * Routes a tapped URL by substring, and the first match wins. The post path below opens post
     * details for the parsed id. URLs containing "scrolls" open ScrollsActivity in a flow chosen
     * by "news" or "public_opinion". Four further substrings each map to one fixed scroll flow,
     * and anything else opens in WebViewActivity. Example: a URL containing both "scrolls" and
     * "k3" takes the scrolls branch.
     */
    fun handleLinkClick(url: String) {
        if (url.contains("https://www.sample.example/post/")) {
            try {
                val uri = Uri.parse(url)
                val postId = AppUtils.postIdFromUri(uri)
                // Only the id is set on the new Post passed to the details intent. Any exception
                // while parsing or opening is printed, and the tap then does nothing.
                val post = Post()
                post.id = postId
                context.startActivity(PostDetailsNew.createPostIntentWithPosition(context, post, 0))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (url.contains("scrolls")) {
            // Snippets is the default when the URL names neither news nor public_opinion. News is
            // checked first, so a URL containing both goes to news.
            var appFlow = AppState.SCROLL_SNIPPETS
            if (url.contains("news")) appFlow = AppState.SCROLL_NEWS
            else if (url.contains("public_opinion")) appFlow = AppState.SCROLL_OPINIONS
            ScrollsActivity.startWithRedirect(
                context,
                AppUtils.postIdFromUri(Uri.parse(url)),
                appFlow
            )
        } else if (url.contains("snip-it")) ScrollsActivity.startWithRedirect(context, AppUtils.postIdFromUri(Uri.parse(url)), AppState.SCROLL_SNIPPETS)
        else if (url.contains("k3")) ScrollsActivity.startWithRedirect(context, AppUtils.postIdFromUri(Uri.parse(url)), AppState.SCROLL_NEWS)
        else if (url.contains("bol-sample")) ScrollsActivity.startWithRedirect(context, AppUtils.postIdFromUri(Uri.parse(url)), AppState.SCROLL_OPINIONS)
        else if (url.contains("soch-sample")) ScrollsActivity.startWithRedirect(context, AppUtils.postIdFromUri(Uri.parse(url)), AppState.SCROLL_THOUGHTS)
        else {
            context.startActivity(WebViewActivity.createIntent(context, url, ""))
        }
    }

    /**
     * Finds links of every kind Linkify.ALL covers, such as web URLs, email addresses and phone
     * numbers. Each resulting URLSpan is replaced by a UrlSpan bound to this holder plus a
     * NoUnderlineUrlSpan with the same URL, over the same range.
     */
    fun linkifyBuilder(mSpannable: SpannableStringBuilder) {
        Linkify.addLinks(mSpannable, Linkify.ALL)
        // getSpans returns an array, so removing and adding spans inside the loop does not change
        // what is iterated.
        val curUrlSpans =
            mSpannable.getSpans(0, mSpannable.length, URLSpan::class.java)
        // Replace each linkified span with the app's own click handling and a plain-looking link
        for (uspan in curUrlSpans) {
            var end = mSpannable.getSpanEnd(uspan)
            // Setting the span again with flags 0 keeps its range. The flags read back below,
            // which both new spans copy, come from this call.
            mSpannable.setSpan(uspan, mSpannable.getSpanStart(uspan), end, 0)
            uspan.url
            val start = mSpannable.getSpanStart(uspan)
            end = mSpannable.getSpanEnd(uspan)
            val flags = mSpannable.getSpanFlags(uspan)
            val service = UrlSpan(this, uspan)
            mSpannable.setSpan(service, start, end, flags)
            mSpannable.removeSpan(uspan)
            mSpannable.setSpan(NoUnderlineUrlSpan(uspan.url), start, end, flags)
        }
    }

    /**
     * Inflates post_text as a poll placeholder: only postText and textCell are looked up, the text
     * is the show-this-poll string in dark green, and a tap goes to PollThreadClickListener. The
     * other view fields stay unset, so the text-processing methods need createPostView instead.
     */
    fun createPollView(
        postToMagic: Post,
        isIndented: Boolean,
        parentLayout: LinearLayout,
        context: Context
    ): View {
        post = postToMagic
        this.context = context
        val linearLayout =
            ViewInflater.inflate(parentLayout, R.layout.post_text, parentLayout, false)
        postText = linearLayout.findViewById(R.id.post_text)
        textCell = linearLayout.findViewById(R.id.relativeposttextcell)
        postText.setTextSize(14f)
        postText.setTextColor(ContextCompat.getColor(context, R.color.dark_green))
        postText.text = context.getString(R.string.show_this_poll)
        // Indented polls get 20sp text, replacing the 14 set above, and 16dp side margins. At a
        // density of 2.75 that is 44 pixels, since toInt drops any fraction.
        if (isIndented) {
            postText.setTextSize(20f)
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                context.resources.displayMetrics
            )
                .toInt()
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(padding, 0, padding, 0)
            textCell.layoutParams = layoutParams
        }
        postText.setOnClickListener(PollThreadClickListener(isIndented, context, postToMagic))
        return linearLayout
    }

    /**
     * Same as the full createPostView with translation turned off.
     */
    fun createPostView(
        postToMagic: Post,
        postSubType: String,
        isDetailPage: Boolean,
        parentLayout: LinearLayout,
        context: Context,
        callback: DoneCallback?
    ): View {
        return createPostView(
            postToMagic,
            postSubType,
            isDetailPage,
            parentLayout,
            context,
            callback,
            false
        )
    }

    /**
     * Binds a post to a freshly inflated post_text layout. It stores the post, context, detail
     * flag and callback, looks up all views, and sets up translation, detail-page sizing and link
     * colors, then picks the text source. POLL and POLL_ROUNDTABLE posts show the poll question
     * whatever postSubType is. Otherwise subtype exactly "url" uses the first preview's
     * description, "parent" uses the first parent post's text, and anything else uses the post's
     * own text, each through setPostText.
     */
    fun createPostView(
        postToMagic: Post,
        postSubType: String,
        isDetailPage: Boolean,
        parentLayout: LinearLayout,
        context: Context,
        callback: DoneCallback?,
        translationEnabled: Boolean
    ): View {
        post = postToMagic
        this@PostTextViewHolder.context = context
        isDetailView = isDetailPage
        onClickCallback = callback
        val layoutView =
            ViewInflater.inflate(parentLayout, R.layout.post_text, parentLayout, false)
        postText = layoutView.findViewById(R.id.post_text)
        normalPostText = layoutView.findViewById(R.id.normalpost_text)
        val typeface = FontResources.getFont(context, R.font.worksans_regular)
        postText.typeface = typeface
        normalPostText.typeface = typeface
        thumbImage = layoutView.findViewById(R.id.imageRightthumb)
        orgName = layoutView.findViewById(R.id.orgname)
        thumbTitle = layoutView.findViewById(R.id.thumbTitle)
        thumbDesc = layoutView.findViewById(R.id.thumbdesc)
        thumbLayout = layoutView.findViewById(R.id.linearThumb)
        textCell = layoutView.findViewById(R.id.relativeposttextcell)
        orgName = layoutView.findViewById(R.id.orgname)
        thumbTitle = layoutView.findViewById(R.id.thumbTitle)
        thumbDesc = layoutView.findViewById(R.id.thumbdesc)
        thumbLayout = layoutView.findViewById(R.id.linearThumb)
        textCell = layoutView.findViewById(R.id.relativeposttextcell)
        //Post Translate Section
        if (translationEnabled && postToMagic.text.isNotEmpty()) {

            // Languages are compared by code, ignoring case. A post with no language never offers
            // translation.
            val userPreferredLanguage = LocaleHelper.getLocale(layoutView.context).language
            val postLanguage = postToMagic.language

            if (postLanguage!=null && !postLanguage.equals(userPreferredLanguage,true) ){
                        translateActionText = layoutView.findViewById(R.id.translate_post_action_text)
                        translateResultText = layoutView.findViewById(R.id.translate_post_result_text)
                        translatedText = layoutView.findViewById(R.id.post_translated_text)
                        translateActionText!!.visibility = View.VISIBLE
                        // DelegatingClickListener handles the translate tap. Tapping the result
                        // text undoes it by hiding the translation and the result and showing the
                        // action again.
                        translateActionText!!.setOnClickListener(
                            DelegatingClickListener(this, postToMagic, userPreferredLanguage, context, 0)
                        )
                        translateResultText!!.setOnClickListener {
                            translatedText!!.visibility = View.GONE
                            translateResultText!!.visibility = View.GONE
                            translateActionText!!.visibility = View.VISIBLE
                        }
            }
        }
        // Detail pages use 20sp text and 16dp side margins on textCell. Only here are posts whose
        // isdeleted equals 1 drawn in grey.
        if (isDetailPage) {
            postText.textSize = 20f
            normalPostText.textSize = 20f
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                context.resources.displayMetrics
            )
                .toInt()
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(padding, 0, padding, 0)
            textCell.layoutParams = layoutParams
            if (postToMagic.isdeleted == 1) {
                postText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.klgrey
                    )
                )
                normalPostText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.klgrey
                    )
                )
            }
        }
        val hashtag: AutoLinkMode = AutoLinkMode.MODE_HASHTAG
        val link: AutoLinkMode = AutoLinkMode.MODE_URL
        val mention: AutoLinkMode = AutoLinkMode.MODE_MENTION
        // The auto-link view detects hashtags, URLs and mentions, and all three share one link
        // color.
        postText.setAutoLinkModes(hashtag, link, mention)
        postText.setHashtagModeColor(
            ContextCompat.getColor(
                context,
                R.color.color_link
            )
        )
        postText.setUrlModeColor(
            ContextCompat.getColor(
                context,
                R.color.color_link
            )
        )
        postText.setMentionModeColor(
            ContextCompat.getColor(
                context,
                R.color.color_link
            )
        )
        // An empty pattern matches only empty text, so a post with no text hides both views. The
        // poll branch or setPostText can make one visible again.
        if (postToMagic.text.matches("".toRegex())) {
            postText.visibility = View.GONE
            normalPostText.visibility = View.GONE
        }
        if (postToMagic.type.equals("POLL") or postToMagic.type.equals("POLL_ROUNDTABLE")) {
            postText.visibility = View.VISIBLE
            if (postToMagic.pollingData != null) Logger.log(postToMagic.pollingData.question)
            if (postToMagic.pollingData != null) {
                // Without mentions the question is parsed as HTML, with newlines turned into <br
                // />. With mentions it is shown as plain text with <br /> turned back into
                // newlines, so no markup is parsed.
                if (postToMagic.mentionedUsernames.isEmpty()) postText.text =
                    Html.fromHtml(
                        postToMagic.pollingData.question.replace("\n", "<br />"),
                        Html.FROM_HTML_MODE_LEGACY
                    ) else postText.text =
                    postToMagic.pollingData.question.replace("<br />", "\n")
            }
        } else if (postSubType.matches("url".toRegex())) {
            // Text is set only when a first preview with a non-null description exists, and taps
            // on normalPostText then go to ProfileActionClickListener. Otherwise the text views
            // keep their current state.
            if (postToMagic.urlData != null && !postToMagic.urlData.isEmpty() && (postToMagic.urlData[0] as LinkPreview).description != null) {
                setPostText(
                    (postToMagic.urlData[0] as LinkPreview).description,
                    isDetailPage
                )
                normalPostText.setOnClickListener(
                    ProfileActionClickListener(
                        7,
                        onClickCallback,
                        postToMagic,
                        context
                    )
                )
            }
        } else if (postSubType.matches("parent".toRegex())) {
            setPostText((postToMagic.parent[0] as Post).text, isDetailPage)
        } else setPostText(postToMagic.text, isDetailPage)
        return layoutView
    }

    /**
     * Shows span-built text in normalPostText. LinkMovementMethod lets its ClickableSpans take
     * taps, and a transparent highlight keeps a pressed link from being painted.
     */
    fun setSpannedText(ssb: SpannableString) {
        normalPostText.text = ssb
        normalPostText.movementMethod = LinkMovementMethod.getInstance()
        normalPostText.highlightColor = Color.TRANSPARENT
    }

    /**
     * Decides how text is shown. Text with no "@", "#", "http" or anchor tag goes into
     * normalPostText as HTML. Otherwise links decide whether text is shown at all, and mentions
     * and hashtags become spans in normalPostText or the text goes to processText. A link preview
     * may load on a background thread, and both views get click listeners that receive isTextOnly.
     */
    fun setPostText(text: String, isTextOnly: Boolean?) {
        if (text.contains("@") or text.contains("#") or text.contains("http") or text.contains("<a href=")) {
            // A preview with both a description and an image, or a non-empty completeUrl, hides
            // both text views. Otherwise processText shows the text, which the branches below may
            // replace.
            if (text.contains("http")) {
                if (post.urlData != null && post.urlData.size > 0) {
                    if (TextUtils.isEmpty((post.urlData[0] as LinkPreview).description) || TextUtils.isEmpty(
                            (post.urlData[0] as LinkPreview).image
                        )
                    ) {
                        processText(text)
                    } else {
                        postText.visibility = View.GONE
                        normalPostText.visibility = View.GONE
                    }
                } else if (post.completeUrl != null && !post.completeUrl.matches("".toRegex())) {
                    postText.visibility = View.GONE
                    normalPostText.visibility = View.GONE
                } else {
                    processText(text)
                }
            }
            // A non-null completeUrl hides both text views, so text is built here only when it is
            // null.
            if (post.completeUrl == null) {
                try {
                    if (post.mentionedUsernames.size > 0) {
                        // Newlines become <br /> before the HTML parse, so they survive as line
                        // breaks in the string whose positions the mention spans use.
                        val ssb = SpannableString(
                            HtmlCompat.fromHtml(
                                text.replace(
                                    "\n",
                                    "<br />"
                                ),
                                Html.FROM_HTML_MODE_LEGACY
                            )
                        )
                        for (mentionIndex in 0 until post.mentionedUsernames.size) {
                            // Each mentioned username found in text gets a usernameRedirect span
                            // at its first occurrence in the parsed string. Example: in "hi @abc",
                            // abc starts at 4, so the span runs from 3 to 7 and covers "@abc".
                            if (text.contains(post.mentionedUsernames[mentionIndex] as String)) {
                                val mentionText = post.mentionedUsernames[mentionIndex] as String
                                val start = ssb.toString()
                                    .indexOf(post.mentionedUsernames[mentionIndex] as String)
                                val end: Int =
                                    start + (post.mentionedUsernames[mentionIndex] as String).length
                                // The span starts one character earlier to cover the "@"
                                ssb.setSpan(
                                    PostLinkSpan(this, "usernameRedirect", mentionText, ""),
                                    start - 1,
                                    end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                        // Hashtag and URL spans go onto the same string, and postText is hidden so
                        // that only normalPostText shows.
                        if (text.contains("#")) applyLinkSpans(ssb, text, true)
                        if (text.contains("http")) applyLinkSpans(ssb, text, false)
                        setSpannedText(ssb)
                        postText.visibility = View.GONE
                    } else if (text.contains("@") and (post.mentionedUsernames.size == 0)) {
                        postText.visibility = View.GONE
                        val ssb = SpannableString(HtmlCompat.fromHtml(text, Html.FROM_HTML_MODE_LEGACY))
                        when (true) {
                            text.contains("#") and text.contains("http") -> {
                                // When both kinds are present, runs of spaces are collapsed to one
                                // before positions are computed.
                                applyLinkSpans(ssb, text.replace(" +".toRegex(), " "), true)
                                applyLinkSpans(ssb, text.replace(" +".toRegex(), " "), false)
                                setSpannedText(ssb)
                            }
                            text.contains("#") -> {
                                applyLinkSpans(ssb, text, true)
                                setSpannedText(ssb)
                            }
                            text.contains("http") -> {
                                applyLinkSpans(ssb, text, false)
                                setSpannedText(ssb)
                            }
                            else -> {
                                // With neither a hashtag nor a link, the text is parsed as HTML
                                // with no spans and no link movement.
                                normalPostText.text = Html.fromHtml(text)
                            }
                        }
                    } else {
                        // With no "@", the text goes to postText through processText. processText
                        // may already have run above for the same text, and since it resets
                        // rawText from text first, running it again gives the same result.
                        postText.visibility = View.VISIBLE
                        normalPostText.visibility = View.GONE
                        processText(text)
                    }
                } catch (e: Exception) {
                    // Any exception while building spans, such as a span starting before index 0,
                    // falls back to showing the whole text as HTML in normalPostText.
                    e.printStackTrace()
                    postText.visibility = View.GONE
                    normalPostText.visibility = View.VISIBLE
                    normalPostText.text = Html.fromHtml(text.replace("\n", "<br />"))
                }
            } else {
                postText.visibility = View.GONE
                normalPostText.visibility = View.GONE
            }
            // No preview is loaded for youtube, youtu.be or localhost links, or for posts with
            // media. Otherwise PostLinkPreviewTask runs on a new thread with a Handler created
            // here.
            if (text.contains("youtube") || text.contains("youtu.be") || text.contains("http://localhost")) {
                thumbLayout.visibility = View.GONE
            } else {
                if (post.media.size > 0) {
                    thumbLayout.visibility = View.GONE
                } else {
                    // Handler() binds to the calling thread's Looper, so setPostText must run on a
                    // thread that has one, normally the main thread.
                    val handler = Handler()
                    val xx = Thread(PostLinkPreviewTask(this, text, handler))
                    xx.start()
                }
            }

            // Listeners go on both views, whichever one ended up visible.
            normalPostText.setOnClickListener(
                com.beldetro.pro.uikit.ui_components.groups.group_details.ActionClickListener(this, 14, isTextOnly)
            )
            postText.setAutoLinkOnClickListener(CallbackAdapter2(this, 26))
            postText.setOnClickListener(
                com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher(this, 18, isTextOnly)
            )
        } else {
            // For plain text postText is not used. normalPostText gets the text as HTML, with
            // newlines turned into <br /> so line breaks survive the parse.
            postText.visibility = View.GONE
            if (text.matches("".toRegex())) {
                normalPostText.visibility = View.GONE
            }
            normalPostText.text = Html.fromHtml(text.replace("\n", "<br />"))
        }
    }

    /** createPostView under the name the comments sheet calls; the sheet's post and context must be set. */
    fun bindText(
        post: Post?,
        postSubType: String,
        isDetailPage: Boolean,
        parentLayout: LinearLayout,
        context: Context?,
        callback: DoneCallback?
    ): View = createPostView(requireNotNull(post), postSubType, isDetailPage, parentLayout, requireNotNull(context), callback)

    /** createPostView (with its translation flag) under the name the post detail screens call. */
    fun bindPostView(
        post: Post,
        postSubType: String,
        isDetailPage: Boolean,
        parentLayout: LinearLayout,
        context: Context,
        callback: DoneCallback?,
        translationEnabled: Boolean
    ): View = createPostView(post, postSubType, isDetailPage, parentLayout, context, callback, translationEnabled)

    companion object {
        // Collects every substring that Patterns.WEB_URL matches, in order of appearance, keeping
        // duplicates. Input with two URLs gives a two-element list, and input with none gives an
        // empty list.
        @JvmStatic
        fun extractUrls(input: String): ArrayList<String> {
            val result = ArrayList<String>()
            val matcher = Patterns.WEB_URL.matcher(input)
            while (matcher.find()) {
                val tmpStart = matcher.start(0)
                val tmpEnd = matcher.end(0)
                val tmpStr = input.substring(tmpStart, tmpEnd)
                result.add(tmpStr)
            }
            return result
        }
    }
}
