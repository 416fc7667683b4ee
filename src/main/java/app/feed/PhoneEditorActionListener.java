/*
 * On the keyboard Done action, accepts a phone number longer than nine characters by moving it
 * from the input into the body label. It then switches to display mode with the clear icon shown.
 * Shorter input shows an invalid-number toast and stays editable, and ClearPhoneClickListener
 * reverses the switch.
 */
package app.feed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalrivan.app.R;
import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

import com.jalrivan.app.utils.ToastUtils;

public final class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    public final K4videoTrimK3Custom activity;
    public final Context context;

    public PhoneEditorActionListener(K4videoTrimK3Custom activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Only the length is checked, not the characters: "0123456789" (10) passes, while
            // "123456789" (9) fails.
            if (activity.binding.detailInput.getText().toString().length() > 9) {
                activity.binding.bodyLabel.setText(activity.binding.detailInput.getText().toString());
                activity.binding.detailInput.setText("");
                activity.binding.detailInput.setHint("");
                activity.binding.bodyLabel.setVisibility(View.VISIBLE);
                activity.binding.rightIcon.setVisibility(View.VISIBLE);
                activity.binding.detailInput.setVisibility(View.GONE);
                return true; // Indicates the event was handled
            } else {
                // Returning false after the toast leaves the Done action to the default editor
                // handling.
                ToastUtils.showToast(context, context.getResources().getString(R.string.invalid_phone_number));
                return false; // Indicates the event was not handled
            }
        }
        // Editor actions other than Done pass through untouched.
        return false; // Indicates the event was not handled
    }
}
