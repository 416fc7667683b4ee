package com.jalrivan.app.chipview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes the view of one chip: the chip layout when one is set (its text goes to the TextView
 * with id android.R.id.text1, or to the root when that is a TextView), else a plain TextView.
 */
public class ChipViewAdapter {
    protected final Context context;
    private int count;

    public ChipViewAdapter(Context context) {
        this.context = context;
    }

    /** The number of chips of the ChipView this adapter serves. */
    public int count() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }

    public View createChipView(ViewGroup parent, Chip chip, int layoutRes) {
        View view;
        if (layoutRes != 0) {
            view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        } else {
            TextView text = new TextView(context);
            int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding / 2, padding, padding / 2);
            view = text;
        }
        TextView label = view.findViewById(android.R.id.text1);
        if (label == null && view instanceof TextView) {
            label = (TextView) view;
        }
        if (label != null) {
            label.setText(chip.getText());
        }
        return view;
    }
}
