/*
 * Editor action listener for a second input field on either trim layout. With editorMode 0 the
 * Done action applies the start input of a K4videoTrimCustom and clears startInputSecond. With any
 * other mode it applies the end input of a K4videoTrimK3Custom and clears endInputFirst. The
 * action is consumed only when it is Done.
 */
package com.jalrivan.app.buzz;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class TrimK3EditorActionListener implements TextView.OnEditorActionListener {
    public final FrameLayout layout;
    public final Context context;
    public final int editorMode;

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        // The mode decides both the cast and whether the start or the end value is applied. A
        // mismatched layout makes the cast throw.
        switch (editorMode) {
            case 0:
                // 6 is IME_ACTION_DONE
                if (actionId == 6) {
                    ((K4videoTrimCustom)layout).applyStartInput(context);
                    ((K4videoTrimCustom)layout).startInputSecond.clearFocus();
                    return true;
                }

                return false;
            default:
                if (actionId == 6) {
                    ((K4videoTrimK3Custom)layout).applyEndInput(context);
                    ((K4videoTrimK3Custom)layout).endInputFirst.clearFocus();
                    return true;
                }

                return false;
        }
    }

    public TrimK3EditorActionListener(FrameLayout frameLayout, Context context, int editorMode) {

        this.editorMode=editorMode;
        this.layout=frameLayout;
        this.context=context;

    }
}
