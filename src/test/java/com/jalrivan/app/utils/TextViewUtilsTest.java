/*
 * One Robolectric test of setClickableText. It checks that "Sign up" inside "New here? Sign up
 * now" gets exactly one ClickableSpan over those characters, that clicking the span runs the
 * Kotlin lambda once, and that the view gets a movement method.
 */
package com.jalrivan.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class TextViewUtilsTest {

    @Test
    public void clickableTextSpansTheHighlightAndCallsBack() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda change the count.
        int[] clicks = {0};
        TextViewUtilsKt.setClickableText(view, "Sign up", "New here? Sign up now", null, () -> {
            clicks[0]++;
            // A Kotlin function type returning Unit has to hand back Unit.INSTANCE from Java.
            return Unit.INSTANCE;
        });
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // "New here? " is 10 characters and "Sign up" is 7, so the span covers 10 to 17.
        assertEquals(10, text.getSpanStart(spans[0]));
        assertEquals(17, text.getSpanEnd(spans[0]));
        spans[0].onClick(view);
        assertEquals(1, clicks[0]);
        assertTrue(view.getMovementMethod() != null);
    }
}
