/*
 * On the Done action, applies the end-time input of a K4videoTrimCustom, clears focus from its
 * endInputSecond field and consumes the action. Any other editor action returns false and is left
 * to default handling.
 */
package com.jalrivan.app.buzz;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

public final class TrimFieldEditorActionListener implements TextView.OnEditorActionListener {
    public final K4videoTrimCustom trimView;
    public final Context context;

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is IME_ACTION_DONE
        if (actionId == 6) {
            trimView.applyEndInput(context);
            trimView.endInputSecond.clearFocus();
            return true;
        }
        return false;
    }

    public TrimFieldEditorActionListener(K4videoTrimCustom k4VideoTrim, Context context) {
        this.trimView=k4VideoTrim;
        this.context=context;
    }
}
