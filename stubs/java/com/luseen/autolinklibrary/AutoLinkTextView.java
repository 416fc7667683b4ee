// Stand-in for AutoLinkTextView (com.github.armcha:AutoLinkTextView, not served by the registry):
// a plain TextView that finds hashtags, mentions, URLs and a custom pattern in its text, colours
// them (bold for the modes asked) whenever its text is set, and reports taps on them to an
// AutoLinkOnClickListener.
package com.luseen.autolinklibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Once any modes are set, every text given to the view is scanned mode by mode, including text set
 * through setText and not only through setAutoLinkText. Each match, with any leading spaces or
 * dots dropped, gets a coloured, non-underlined clickable span, made bold for the bold modes. A
 * tap on it passes the mode and the trimmed text to the listener.
 */
public class AutoLinkTextView extends AppCompatTextView {

    private static final Pattern HASHTAG = Pattern.compile("(?:^|\\s|$)#[\\p{L}0-9_]*");
    private static final Pattern MENTION = Pattern.compile("(?:^|\\s|$|[.])@[\\p{L}0-9_.]*");

    private AutoLinkMode[] autoLinkModes = new AutoLinkMode[0];
    private final Set<AutoLinkMode> boldModes = EnumSet.noneOf(AutoLinkMode.class);
    private String customRegex;
    private AutoLinkOnClickListener listener;
    private int hashtagModeColor = Color.BLUE;
    private int mentionModeColor = Color.BLUE;
    private int urlModeColor = Color.BLUE;
    private int customModeColor = Color.BLUE;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoLinkModes(AutoLinkMode... modes) {
        autoLinkModes = modes == null ? new AutoLinkMode[0] : modes;
    }

    public void setBoldAutoLinkModes(AutoLinkMode... modes) {
        boldModes.clear();
        boldModes.addAll(Arrays.asList(modes));
    }

    public void setCustomRegex(String regex) {
        customRegex = regex;
    }

    public void setHashtagModeColor(int color) {
        hashtagModeColor = color;
    }

    public void setMentionModeColor(int color) {
        mentionModeColor = color;
    }

    public void setUrlModeColor(int color) {
        urlModeColor = color;
    }

    public void setCustomModeColor(int color) {
        customModeColor = color;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.listener = listener;
    }

    /** Sets the text with the links of the current modes styled and clickable. */
    public void setAutoLinkText(String text) {
        setText(text);
    }

    /** Set once the link movement method is in place (setting it sets the text again). */
    private boolean linkMovementSet;

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The TextView constructor sets text before this class's fields exist.
        if (autoLinkModes == null || autoLinkModes.length == 0) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        for (AutoLinkMode mode : autoLinkModes) {
            Pattern pattern = patternOf(mode);
            if (pattern == null) {
                continue;
            }
            Matcher matcher = pattern.matcher(spannable);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String matched = matcher.group();
                // For the mention match " @ann", stripping leaves "@ann", so lead is 1 and the
                // span starts at the @ rather than the space.
                int lead = matched.length() - matched.replaceAll("^[\\s.]+", "").length();
                start += lead;
                if (start >= end) {
                    continue;
                }
                String linkText = spannable.subSequence(start, end).toString().trim();
                spannable.setSpan(new LinkSpan(mode, linkText, colorOf(mode)), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (boldModes.contains(mode)) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // setMovementMethod sets the text again (through this method): only the first time.
        if (!linkMovementSet) {
            linkMovementSet = true;
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }

    private Pattern patternOf(AutoLinkMode mode) {
        switch (mode) {
            case MODE_HASHTAG:
                return HASHTAG;
            case MODE_MENTION:
                return MENTION;
            case MODE_URL:
                return Patterns.WEB_URL;
            case MODE_CUSTOM:
                // The custom regex is compiled again on each text set, and a null or empty regex
                // skips that mode.
                return customRegex == null || customRegex.isEmpty() ? null : Pattern.compile(customRegex);
            default:
                return null;
        }
    }

    private int colorOf(AutoLinkMode mode) {
        switch (mode) {
            case MODE_HASHTAG:
                return hashtagModeColor;
            case MODE_MENTION:
                return mentionModeColor;
            case MODE_URL:
                return urlModeColor;
            default:
                return customModeColor;
        }
    }

    private final class LinkSpan extends ClickableSpan {
        private final AutoLinkMode mode;
        private final String matchedText;
        private final int color;

        LinkSpan(AutoLinkMode mode, String matchedText, int color) {
            this.mode = mode;
            this.matchedText = matchedText;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onAutoLinkTextClick(mode, matchedText);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
