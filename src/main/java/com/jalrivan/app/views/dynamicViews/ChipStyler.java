/*
 * Gives Material chips one of two looks: selected, with a dark background, a 3.0 stroke and a
 * semibold font, or default, with a 1.5 stroke and a regular font. Both methods read the shared
 * context field, so it must be set before styling or the stroke colour and typeface are passed as
 * null.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.chip.Chip;
import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;

import app.binding.InterestsBindingBase;
import listeners.ChipListener;

import java.util.ArrayList;

public final class ChipStyler {
    public Context context;
    public Post postModel = new Post();
    public InterestsBindingBase chipGroup;
    public final ArrayList<String> chips = new ArrayList<>();
    public ArrayList selectedChips = new ArrayList();
    public ChipListener listener;

    /**
     * The white stroke colour is wrapped in a single-colour ColorStateList, so the stroke looks
     * the same in every view state.
     */
    public final void applySelectedChipStyle(Chip chip) {
        chip.setChipBackgroundColorResource(R.color.midnight_black);
        chip.setChipStrokeWidth(3.0F);
        Context currentContext = this.context;
        chip.setChipStrokeColor(currentContext != null ? ColorStateList.valueOf(ContextCompat.getColor(currentContext, R.color.white)) : null);
        currentContext = this.context;
        Typeface typeface;
        // ResourcesCompat needs a context to load the font; with none, setTypeface receives null.
        if (currentContext != null) {
            typeface = ResourcesCompat.getFont(currentContext, R.font.worksans_semibold);
        } else {
            typeface = null;
        }

        chip.setTypeface(typeface);
    }

    /**
     * Undoes applySelectedChipStyle with a thinner stroke, a divider-line stroke colour and the
     * regular font; the same null-context rule applies.
     */
    public final void applyDefaultChipStyle(Chip chip) {
        chip.setChipBackgroundColorResource(R.color.black_theme);
        chip.setChipStrokeWidth(1.5F);
        Context currentContext = this.context;
        chip.setChipStrokeColor(currentContext != null ? ColorStateList.valueOf(ContextCompat.getColor(currentContext, R.color.view_line_color)) : null);
        currentContext = this.context;
        Typeface typeface;
        if (currentContext != null) {
            typeface = ResourcesCompat.getFont(currentContext, R.font.worksans_regular);
        } else {
            typeface = null;
        }

        chip.setTypeface(typeface);
    }
}
