/*
 * Swaps the category spinner for a text label once a real choice is made. Any selection other than
 * position 0 hides the spinner, shows the title label and center icon, and copies the chosen
 * item's text into the label on the K4videoTrimK3Custom activity's binding.
 */
package app.feed;

import android.view.View;
import android.widget.AdapterView;

import com.jalrivan.app.scrolls.K4videoTrimK3Custom;

public final class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
    public final K4videoTrimK3Custom activity;

    public CategorySelectedListener(K4videoTrimK3Custom activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Position 0 is ignored, so ClearTagClickListener's setSelection(0) lands here without
        // hiding the spinner again.
        if (activity.binding.spinner.getSelectedItemPosition() != 0) {
            activity.binding.spinner.setVisibility(View.GONE);
            activity.binding.titleLabel.setVisibility(View.VISIBLE);
            activity.binding.centerIcon.setVisibility(View.VISIBLE);
            activity.binding.titleLabel.setText(activity.binding.spinner.getSelectedItem().toString());
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // No implementation needed
    }
}
