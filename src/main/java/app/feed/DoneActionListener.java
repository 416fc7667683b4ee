/*
 * When the keyboard's Done action fires, hides the soft keyboard through the activity and drops
 * focus from its editText. Other editor actions are left to default handling.
 */
package app.feed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class DoneActionListener implements TextView.OnEditorActionListener {
    public final K4videoTrimK3Custom activity;
    public final Context context;

    public DoneActionListener(K4videoTrimK3Custom activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideKeyboard(context);
            activity.editText.clearFocus();
            // Returning true consumes Done, while returning false lets every other action proceed
            // normally.
            return true;
        } else {
            return false;
        }
    }
}
