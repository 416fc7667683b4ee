/*
 * Renders a post's text and an optional YouTube thumbnail into an inflated layout. createView
 * stores the post, context and margin flag in fields and then calls bindPost. bindPost fills one
 * of two text views: an auto-link view that finds hashtags, urls and mentions by itself, or a
 * plain view holding a SpannableString whose PostTextLinkSpan ranges are computed here. The spans
 * and callbacks read this cell's fields when tapped, so this object must stay in use as long as
 * the view can be clicked.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.utils.ImageUtils;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkTextView;

import intents.LazyFactory;
import app.ui2.ClickHandler;
import app.ui2.ViewInflater;

import java.util.List;

public final class PostYoutubeCell {
    public AutoLinkTextView autoLinkText;
    public Context context;
    public ImageView thumbnail;
    public ConstraintLayout youtubeContainer;
    public TextView plainText;
    public RelativeLayout youtubeThumbnailLayout;
    public Post post;
    /**
     * Read again at click time: hashtag spans open post details only when it is true, and a
     * username check answered with code 200 opens them only when it is false.
     */
    public boolean withMargin;

    public final View createView(Post post, boolean withMargin, LinearLayout linearLayout, Context context) {
        View layoutOne = ViewInflater.inflate(linearLayout, R.layout.post_youtube_cell, linearLayout, false);
        this.thumbnail = layoutOne.findViewById(R.id.youtube_video);
        this.autoLinkText = layoutOne.findViewById(R.id.post_textYouTb);
        this.youtubeThumbnailLayout = layoutOne.findViewById(R.id.rel_youtube_thumbnail);
        this.post = post;
        this.youtubeContainer = layoutOne.findViewById(R.id.constraintyoutube);
        this.plainText = layoutOne.findViewById(R.id.normalpost_text);
        this.context = context;
        this.withMargin = withMargin;
        // Only the side margins change, 16 dp on each side; width matches the parent and height
        // wraps the content.
        if (withMargin) {
            int margin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());

            ConstraintLayout.LayoutParams params =
                    new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                    );
            params.setMargins(margin, 0, margin, 0);
            this.youtubeContainer.setLayoutParams(params);
        }

        // The complete url serves as the YouTube url and must not be null, because bindPost calls
        // isEmpty on it.
        bindPost(context, post.getCompleteUrl());

        return layoutOne;
    }

    /**
     * isMentioned true marks hashtags, and false marks URLs. Offsets are looked up in the text
     * already rendered into ssb, so they line up with the HTML-rendered text. Only the first
     * occurrence of each hashtag or link gets a span.
     */
    public final void addLinkSpans(SpannableString ssb, String textString, boolean isMentioned) {
        if (isMentioned) {
            // Hashtags
            for (int i = 0; i < post.getHashTags().size(); i++) {
                // The contains test runs on the source text, while the offset comes from the
                // rendered text; for example, "#run" found at rendered offset 6 gets a span from 6
                // to 10.
                if (textString.contains(post.getHashTags().get(i))) {
                    // position of the hashtag inside text
                    int indexOfHash = ssb.toString().indexOf(post.getHashTags().get(i));
                    int ending = indexOfHash + post.getHashTags().get(i).length();

                    ssb.setSpan(new PostTextLinkSpan(this, "hasttagRedirect", "", ""), indexOfHash, ending, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            // Links
            List<String> extractedUrls = UrlExtractor.extractUrls(Html.fromHtml(textString).toString());
            for (String cleanedlink : extractedUrls) {
                cleanedlink = cleanedlink.trim();
                int indexOfHash = ssb.toString().indexOf(cleanedlink);
                int ending = indexOfHash + cleanedlink.length();

                ssb.setSpan(new PostTextLinkSpan(this, "linkRedirect", "", cleanedlink), indexOfHash, ending, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public final void showLinkText(SpannableString ssb) {
        // LinkMovementMethod is what routes taps to the ClickableSpans, and highlight colour 0 is
        // transparent, so a pressed span gets no background flash.
        plainText.setText(ssb);
        plainText.setMovementMethod(LinkMovementMethod.getInstance());
        plainText.setHighlightColor(0);
    }

    /**
     * Text handling has three cases. With a mention list, the plain view gets mention spans
     * followed by hashtag and link spans. Text with an '@' but no mention list gets only hashtag
     * and link spans. All other text goes to the auto-link view. Empty text, or no post, hides the
     * auto-link view.
     */
    public final void bindPost(Context context, String youtubeUrl) {


        if (post != null) {
            if (!post.getText().isEmpty()) {
                autoLinkText.setVisibility(View.VISIBLE);
                autoLinkText.setAutoLinkModes(AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_URL, AutoLinkMode.MODE_MENTION);
                autoLinkText.setHashtagModeColor(ContextCompat.getColor(context, R.color.new_blue));
                autoLinkText.setUrlModeColor(ContextCompat.getColor(context, R.color.new_blue));
                autoLinkText.setMentionModeColor(ContextCompat.getColor(context, R.color.new_blue));
                try {

                    if (post.getMentionedUsernames().size() > 0) {

                        plainText.setVisibility(View.VISIBLE);
                        autoLinkText.setVisibility(View.GONE);

                        // Flag 0 is the legacy HTML mode, which separates block elements with
                        // blank lines.
                        SpannableString ssb = new SpannableString(HtmlCompat.fromHtml(post.getText(), 0));

                        for (int i = 0; i < post.getMentionedUsernames().size(); i++) {
                            if (post.getText().contains(post.getMentionedUsernames().get(i))) {

                                String cleanedUsername = post.getMentionedUsernames().get(i);
                                // Offsets are looked up in the rendered text, so they count only
                                // visible characters. For example, "<b>hi</b> @sam" renders as
                                // "hi @sam", where sam sits at 4 to 7 and the span covers 3 to 7.
                                int indexOfHash = ssb.toString().indexOf("@" + post.getMentionedUsernames().get(i)) + 1;
                                int ending = indexOfHash + post.getMentionedUsernames().get(i).length();

                                // the span starts one character earlier to cover the leading '@'
                                ssb.setSpan(new PostTextLinkSpan(this, "usernameRedirect", cleanedUsername, ""), indexOfHash - 1, ending, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        if (post.getText().contains("#")) {
                            // Hashtag and link spans are added only when the raw text has '#' or
                            // "http"; runs of spaces are collapsed to one before the contains
                            // tests and url extraction.
                            addLinkSpans(ssb, post.getText().replaceAll(" +", " "), true);
                        }
                        if (post.getText().contains("http")) {
                            addLinkSpans(ssb, post.getText().replaceAll(" +", " "), false);
                        }

                        showLinkText(ssb);

                    } else {
                        // Such text is sent to the plain view so that the '@' is not turned into
                        // an auto-detected mention link.
                        if (post.getText().contains("@") && post.getMentionedUsernames().size() == 0) {
                            plainText.setVisibility(View.VISIBLE);
                            autoLinkText.setVisibility(View.GONE);

                            // Flag 63 equals FROM_HTML_MODE_COMPACT, which separates block
                            // elements with single line breaks, unlike the mode used in the
                            // mention branch.
                            SpannableString ssb = new SpannableString(HtmlCompat.fromHtml(post.getText(), 63));

                            // When both kinds appear, the space-collapsed text is used; the
                            // single-kind branches below pass the raw text.
                            if (post.getText().contains("#") && post.getText().contains("http")) {
                                addLinkSpans(ssb, post.getText().replaceAll(" +", " "), true);
                                addLinkSpans(ssb, post.getText().replaceAll(" +", " "), false);

                                showLinkText(ssb);
                            } else {
                                if (post.getText().contains("#")) {
                                    addLinkSpans(ssb, post.getText(), true);
                                    showLinkText(ssb);

                                } else if (post.getText().contains("http")) {
                                    addLinkSpans(ssb, post.getText(), false);
                                    showLinkText(ssb);

                                } else {
                                    // With neither kind, the text is set without spans or a
                                    // movement method, so nothing in it is clickable.
                                    plainText.setText(Html.fromHtml(post.getText().toString()));
                                }
                            }

                        } else {
                            plainText.setVisibility(View.GONE);
                            autoLinkText.setVisibility(View.VISIBLE);

                            // The auto-link view gets the text with HTML markup removed and finds
                            // links in it by itself.
                            autoLinkText.setAutoLinkText(Html.fromHtml(post.getText()).toString());
                        }


                    }
                } catch (Exception e) {
                    // Any exception while building spans is only logged. The click listener below
                    // is attached either way, and the post text is still shown without spans.
                    e.printStackTrace();
                    plainText.setText(HtmlCompat.fromHtml(post.getText(), 0));
                }
                // Attached on every non-empty text path, including after an exception, and built
                // with this cell and the context.
                autoLinkText.setAutoLinkOnClickListener(new ClickHandler(this, 11, context));

            } else {
                autoLinkText.setVisibility(View.GONE);
            }
        } else {
            autoLinkText.setVisibility(View.GONE);
        }


        // An empty url leaves the thumbnail untouched. Otherwise the video id is put into the
        // public YouTube thumbnail path to fetch the standard-definition frame, and a tap on the
        // thumbnail layout goes to ClickDispatcher with the original url.
        if (!youtubeUrl.isEmpty()) {
            thumbnail.setVisibility(View.VISIBLE);
            String youtubeId = LazyFactory.extractYoutubeId(youtubeUrl);
            Log.d("youtube id", youtubeId);
            String imageUrl = ViewInflater.buildUrl("https://img.youtube.com/vi/", youtubeId, "/sddefault.jpg");
            ImageUtils.loadProfileImageNoAnimation(context, imageUrl, thumbnail);
            youtubeThumbnailLayout.setOnClickListener(new com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher(context, 19, youtubeUrl));
        }
    }
}
