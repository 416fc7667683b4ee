package com.jalrivan.app.utils;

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
        tv.post(new androidx.emoji2.text.g_2(1, this, tv, fullText));
    }

}
