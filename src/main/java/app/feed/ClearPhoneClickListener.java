/*
 * Reverses PhoneEditorActionListener's confirmation. It empties the phone input and body label,
 * restores the add-phone hint, hides the label and clear icon, and shows the input again.
 */
package app.feed;

import android.content.Context;
import android.view.View;

import com.jalrivan.app.R;
import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class ClearPhoneClickListener implements View.OnClickListener {
    public final K4videoTrimK3Custom activity;
    public final Context context;

    public ClearPhoneClickListener(K4videoTrimK3Custom activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        activity.binding.detailInput.setText("");
        activity.binding.detailInput.setHint(context.getString(R.string.add_phone_number));
        activity.binding.bodyLabel.setText("");
        // These visibilities are the mirror of those PhoneEditorActionListener sets, so the two
        // listeners toggle between input mode and display mode.
        activity.binding.bodyLabel.setVisibility(View.GONE);
        activity.binding.detailInput.setVisibility(View.VISIBLE);
        activity.binding.rightIcon.setVisibility(View.GONE);
    }
}
