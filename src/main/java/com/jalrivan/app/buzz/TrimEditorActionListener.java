/*
 * Editor action listener shared by two trim layouts. editorMode 0 treats the FrameLayout as a
 * K4videoTrimCustom, and any other value treats it as a K4videoTrimK3Custom. On the Done action it
 * applies that layout's start-time input, clears focus from a start field and returns true to
 * consume the action. Any other action returns false and is left to default handling.
 */
package com.jalrivan.app.buzz;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class TrimEditorActionListener implements TextView.OnEditorActionListener {
    public final FrameLayout layout;
    public final Context context;
    public final int editorMode;

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The mode must match the layout's real class, or the cast below throws
        // ClassCastException.
        switch (editorMode) {
            case 0:
                // 6 is IME_ACTION_DONE
                if (actionId == 6) {
                    ((K4videoTrimCustom)layout).applyStartInput(context);
                    ((K4videoTrimCustom)layout).startInputFirst.clearFocus();
                    return true;
                }

                return false;
            default:
                if (actionId == 6) {
                    ((K4videoTrimK3Custom)layout).applyStartInput(context);
                    ((K4videoTrimK3Custom)layout).startInput.clearFocus();
                    return true;
                }

                return false;
        }
    }

    public TrimEditorActionListener(FrameLayout frameLayout, Context context, int mode) {
        this.editorMode=mode;
        this.layout=frameLayout;
        this.context=context;

    }
}
