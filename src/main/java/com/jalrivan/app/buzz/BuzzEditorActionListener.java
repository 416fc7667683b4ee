/*
 * Returns false for every editor action, so the TextView still runs its own default handling of
 * the IME action.
 */
package com.jalrivan.app.buzz;

import android.view.KeyEvent;
import android.widget.TextView;

public final class BuzzEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return false;
    }
}
