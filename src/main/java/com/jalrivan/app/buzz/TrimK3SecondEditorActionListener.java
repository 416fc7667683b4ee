/*
 * Editor action listener that applies an end-time input on the Done action for either trim layout.
 * editorMode 0 uses a K4videoTrimCustom and clears its endInputFirst field. Any other mode uses a
 * K4videoTrimK3Custom and clears its endInputSecond field. Non-Done actions return false so
 * default handling continues.
 */
package com.jalrivan.app.buzz;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class TrimK3SecondEditorActionListener implements TextView.OnEditorActionListener {
    public final FrameLayout layout;
    public final Context context;
    public final int editorMode;

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        // Both branches apply the end input. Only the layout class and the field that loses focus
        // differ, and a mismatched layout makes the cast throw.
        switch (editorMode) {
            case 0:
                // 6 is IME_ACTION_DONE
                if (actionId == 6) {
                    ((K4videoTrimCustom)layout).applyEndInput(context);
                    ((K4videoTrimCustom)layout).endInputFirst.clearFocus();
                    return true;
                }

                return false;
            default:
                if (actionId == 6) {
                    ((K4videoTrimK3Custom)layout).applyEndInput(context);
                    ((K4videoTrimK3Custom)layout).endInputSecond.clearFocus();
                    return true;
                }

                return false;
        }

    }

    public TrimK3SecondEditorActionListener(FrameLayout frameLayout, Context context, int editorMode) {

        this.editorMode=editorMode;
        this.layout=frameLayout;
        this.context=context;

    }
}
