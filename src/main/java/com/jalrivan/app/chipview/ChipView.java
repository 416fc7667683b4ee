/*
 * Lays out a wrapping row of chip views built from its own chip list. Every setter that changes
 * the list, adapter, layout or colours rebuilds all views through refresh. Each view is created by
 * the adapter, takes the background colour, swaps to the pressed colour while touched, and
 * forwards clicks to the registered listener.
 */
package com.jalrivan.app.chipview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapping row of chips. Each chip's view comes from the adapter with the chip layout set here,
 * is coloured with the chip background colour, and reports taps to the ChipClickListener.
 */
public class ChipView extends FlexboxLayout {
    /**
     * This list is owned here: setChipList copies the caller's elements into it, so later changes
     * to the caller's list do not show.
     */
    private final List<Chip> chips = new ArrayList<>();
    private ChipViewAdapter adapter;
    private ChipClickListener listener;
    private int chipLayoutRes;
    private int chipBackgroundColor = Color.TRANSPARENT;
    private int chipBackgroundColorSelected = Color.TRANSPARENT;

    public ChipView(Context context) {
        this(context, null);
    }

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
        // A default adapter exists from construction, so refresh works before setAdapter is
        // called.
        adapter = new ChipViewAdapter(context);
    }

    public ChipViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ChipViewAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public int getChipLayoutRes() {
        return chipLayoutRes;
    }

    public void setChipLayoutRes(int chipLayoutRes) {
        this.chipLayoutRes = chipLayoutRes;
        refresh();
    }

    public void setChipBackgroundColor(int color) {
        this.chipBackgroundColor = color;
        refresh();
    }

    public int getChipBackgroundColorSelected() {
        return chipBackgroundColorSelected;
    }

    /** Colour of a chip while it is pressed. */
    public void setChipBackgroundColorSelected(int color) {
        this.chipBackgroundColorSelected = color;
        refresh();
    }

    public void setOnChipClickListener(ChipClickListener listener) {
        this.listener = listener;
    }

    public void setChipList(List<? extends Chip> chipList) {
        chips.clear();
        // A null list simply leaves the row empty.
        if (chipList != null) {
            chips.addAll(chipList);
        }
        refresh();
    }

    public void remove(Chip chip) {
        // Chip does not override equals, so only the same chip instance is removed.
        chips.remove(chip);
        refresh();
    }

    /** A tap on a chip's view: passed to the chip view's listener. */
    public static void onChipClick(ChipView chipView, Chip chip, View v) {
        // Without a listener, taps do nothing.
        if (chipView.listener != null) {
            chipView.listener.onChipClick(chip);
        }
    }

    /**
     * Every view is discarded and rebuilt, and the adapter is told the new count first.
     */
    private void refresh() {
        removeAllViews();
        adapter.setCount(chips.size());
        for (Chip chip : chips) {
            View view = adapter.createChipView(this, chip, chipLayoutRes);
            view.setBackgroundColor(chipBackgroundColor);
            // Returning false leaves the event unconsumed, so the click listener still fires. DOWN
            // shows the pressed colour and UP or CANCEL restores the normal one; other actions
            // leave the colour as it is.
            view.setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                boolean pressed = action == android.view.MotionEvent.ACTION_DOWN;
                if (pressed || action == android.view.MotionEvent.ACTION_UP
                        || action == android.view.MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundColor(pressed ? chipBackgroundColorSelected : chipBackgroundColor);
                }
                return false;
            });
            view.setOnClickListener(v -> onChipClick(this, chip, v));
            addView(view, new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
