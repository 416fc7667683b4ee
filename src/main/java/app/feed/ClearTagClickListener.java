/*
 * Returns the category picker to its unselected state, reversing CategorySelectedListener by
 * hiding the label and icon and showing the spinner.
 */
package app.feed;

import android.view.View;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class ClearTagClickListener implements View.OnClickListener {
    public final K4videoTrimK3Custom activity;

    public ClearTagClickListener(K4videoTrimK3Custom activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.binding.titleLabel.setText("");
        activity.binding.spinner.setVisibility(View.VISIBLE);
        // Position 0 is skipped by CategorySelectedListener's check, so the spinner stays visible
        // after this reset.
        activity.binding.spinner.setSelection(0);
        activity.binding.titleLabel.setVisibility(View.GONE);
        activity.binding.centerIcon.setVisibility(View.GONE);
    }
}
