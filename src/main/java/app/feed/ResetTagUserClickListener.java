/*
 * Reverses UsernameEditorActionListener's confirmation. It clears the comment input and action
 * label, restores the tag-user hint, re-enables and shows the input, and hides the label and left
 * icon.
 */
package app.feed;

import android.content.Context;
import android.view.View;

import com.jalrivan.app.R;
import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class ResetTagUserClickListener implements View.OnClickListener {
    public final K4videoTrimK3Custom activity;
    public final Context context;

    public ResetTagUserClickListener(K4videoTrimK3Custom activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        activity.binding.commentInput.setText("");
        activity.binding.commentInput.setHint(context.getString(R.string.tag_user));
        activity.binding.actionLabel.setText("");
        activity.binding.actionLabel.setVisibility(View.GONE);
        // The compound drawables cleared by UsernameEditorActionListener are not restored here.
        activity.binding.commentInput.setEnabled(true);
        activity.binding.leftIcon.setVisibility(View.GONE);
        activity.binding.commentInput.setVisibility(View.VISIBLE);
    }
}
