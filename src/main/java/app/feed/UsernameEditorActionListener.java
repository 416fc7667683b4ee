/*
 * On the keyboard Done action, moves the typed username into the action label, clears and hides
 * the input, and shows the left icon; ResetTagUserClickListener reverses this. When a current user
 * exists and the label differs from their username, the input's compound drawables are removed.
 */
package app.feed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class UsernameEditorActionListener implements TextView.OnEditorActionListener {
    public final K4videoTrimK3Custom activity;

    public UsernameEditorActionListener(K4videoTrimK3Custom activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.binding.actionLabel.setText(activity.binding.commentInput.getText().toString());
            activity.binding.commentInput.setText("");
            activity.binding.commentInput.setHint("");
            activity.binding.actionLabel.setVisibility(View.VISIBLE);

            // The comparison uses the trimmed label text, so "alice " matches the username
            // "alice", and the check is skipped when currentUser is null.
            if (activity.currentUser != null) {
                if (!activity.currentUser.getUsername().equals(activity.binding.actionLabel.getText().toString().trim())) {
                    activity.binding.commentInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            activity.binding.leftIcon.setVisibility(View.VISIBLE);
            activity.binding.commentInput.setVisibility(View.GONE);
            // Returning true consumes Done, while every other action returns false for default
            // handling.
            return true; // Indicates the event was handled
        }
        return false; // Indicates the event was not handled
    }
}
