package com.jalrivan.app.chipview;

import android.content.Context;

/** The adapter the app's chip views use: the default chip views of ChipViewAdapter. */
public class ChipAdapter extends ChipViewAdapter {
    public ChipAdapter(Context context) {
        super(context);
    }
}
