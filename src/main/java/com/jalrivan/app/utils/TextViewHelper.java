package com.jalrivan.app.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public final class TextViewHelper {

    public final int lines;
    public final int mode;
    public final String prefix;
    public final String suffix;

    /**
     * lines is a character limit in mode 2 and a line count in every other mode.
     */
    public TextViewHelper(int lines, int mode, String prefix, String suffix) {
        this.lines = lines;
        this.mode = mode;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    // Mode 2 limits by character count, any other mode by line count.
    public void applyText(final TextView tv, final CharSequence fullText) {
        // Text within the character limit is set directly and skips the posted step.
        if (mode == 2) {
            if (fullText.length() <= lines) {
                tv.setText(fullText);
                return;
            }
        } else {
            tv.setLines(lines);
            tv.setText(fullText);
        }

        // Deferred with post. In mode 2 this is reached only for text longer than the limit; in
        // other modes it is always reached.
        tv.post(() -> collapse(tv, fullText));
    }

    /**
     * Cuts text that runs past the limit and ends it with the prefix, which expands the full text
     * when tapped. Text that fits, or a view not laid out yet, is left as it is.
     */
    private void collapse(TextView tv, CharSequence fullText) {
        int end;
        if (mode == 2) {
            end = lines;
        } else {
            if (tv.getLayout() == null || tv.getLineCount() <= lines) {
                return;
            }
            end = tv.getLayout().getLineEnd(lines - 1);
        }
        // Room is made for the prefix so it stays within the limit.
        end = Math.max(0, Math.min(end, fullText.length()) - prefix.length());
        SpannableStringBuilder collapsed = new SpannableStringBuilder(fullText, 0, end).append(prefix);
        collapsed.setSpan(new ExpandTextSpan(this, tv, fullText),
                collapsed.length() - prefix.length(), collapsed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(collapsed);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
