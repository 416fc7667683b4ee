// Stand-in for com.akexorcist:snap-time-picker (not served by the registry): a plain dialog with an
// hour and a minute wheel, limited to the selectable range, that hands the pick to its listener.
package com.akexorcist.snaptimepicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

/**
 * Shows an alert dialog with an hour wheel and a minute wheel, and gives the chosen hour and
 * minute to the listener on OK. The Builder copies its settings into a new dialog. Hours are
 * limited to the range's hours, or 0 to 23 without a range, and a preselected hour is clamped into
 * them: 20:15 in a 09:00–17:30 range opens at 17:15. Colors and the title are resource ids, with 0
 * meaning unset.
 */
public class SnapTimePickerDialog extends DialogFragment {

    public interface Listener {
        void onTimePicked(int hour, int minute);
    }

    private int titleRes;
    private TimeValue preselectedTime;
    private TimeRange selectableTimeRange;
    private int themeColor;
    private int titleColor;
    private int negativeButtonColor;
    private int positiveButtonColor;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        TimeValue start = selectableTimeRange != null ? selectableTimeRange.getStart() : new TimeValue(0, 0);
        TimeValue end = selectableTimeRange != null ? selectableTimeRange.getEnd() : new TimeValue(23, 59);
        NumberPicker hourPicker = new NumberPicker(requireContext());
        hourPicker.setMinValue(start.getHour());
        hourPicker.setMaxValue(end.getHour());
        NumberPicker minutePicker = new NumberPicker(requireContext());
        minutePicker.setMinValue(0);
        // Minutes run from 0 to 59 whatever the range, so with a range ending at 17:30 the wheels
        // still allow 17:59.
        minutePicker.setMaxValue(59);
        if (preselectedTime != null) {
            hourPicker.setValue(Math.max(start.getHour(), Math.min(end.getHour(), preselectedTime.getHour())));
            minutePicker.setValue(preselectedTime.getMinute());
        }
        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.addView(hourPicker);
        wheels.addView(minutePicker);
        if (themeColor != 0) {
            wheels.setBackgroundColor(ContextCompat.getColor(requireContext(), themeColor));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (DialogInterface d, int which) -> {
                    if (listener != null) {
                        listener.onTimePicked(hourPicker.getValue(), minutePicker.getValue());
                    }
                });
        if (titleRes != 0) {
            TextView title = new TextView(requireContext());
            title.setText(titleRes);
            title.setPadding(48, 32, 48, 0);
            title.setTextSize(18f);
            if (titleColor != 0) {
                title.setTextColor(ContextCompat.getColor(requireContext(), titleColor));
            }
            builder.setCustomTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            colorButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeButtonColor);
            colorButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveButtonColor);
        });
        return dialog;
    }

    private void colorButton(Button button, int colorRes) {
        if (button != null && colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(requireContext(), colorRes));
        }
    }

    public static class Builder {
        private int title;
        private TimeValue preselectedTime;
        private TimeRange selectableTimeRange;
        private int themeColor;
        private int titleColor;
        private int negativeButtonColor;
        private int positiveButtonColor;

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setPreselectedTime(TimeValue time) {
            this.preselectedTime = time;
            return this;
        }

        public Builder setSelectableTimeRange(TimeRange range) {
            this.selectableTimeRange = range;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setNegativeButtonColor(int color) {
            this.negativeButtonColor = color;
            return this;
        }

        public Builder setPositiveButtonColor(int color) {
            this.positiveButtonColor = color;
            return this;
        }

        public SnapTimePickerDialog build() {
            SnapTimePickerDialog dialog = new SnapTimePickerDialog();
            dialog.titleRes = title;
            dialog.preselectedTime = preselectedTime;
            dialog.selectableTimeRange = selectableTimeRange;
            dialog.themeColor = themeColor;
            dialog.titleColor = titleColor;
            dialog.negativeButtonColor = negativeButtonColor;
            dialog.positiveButtonColor = positiveButtonColor;
            return dialog;
        }
    }
}
