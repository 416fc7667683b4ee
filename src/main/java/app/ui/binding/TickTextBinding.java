/*
 * Data binding for a single MaterialTextView row. A Pair of text and icon resource sets the text
 * and the start drawable, and a checked flag adds or removes a tick as the end drawable.
 * setVariable ID 2 sets bit 1, ID 11 sets bit 2, and invalidateAll sets bit 4. executeBindings
 * updates the start side for mask 5 and the end side for mask 6, so each variable touches only its
 * own slot.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

import app.binding.CheckedListBaseBinding;

import kotlin.Pair;

/** Binds a text with a leading icon and a trailing tick shown while checked. */
public final class TickTextBinding extends CheckedListBaseBinding {
    public long dirtyFlags = -1L;
    public final MaterialTextView textView;

    public TickTextBinding(DataBindingComponent root, View view) {
        // Only one tagged view is mapped: the text view at index 0.
        this(root, view, ViewDataBinding.mapBindings(root, view, 1, null, null));
    }

    private TickTextBinding(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view);
        MaterialTextView mb0 = (MaterialTextView) bindings[0];
        this.textView = mb0;
        mb0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Pair mTextAndIcon = (Pair) this.mTextAndIcon;
        Boolean mIsChecked = (Boolean) this.mIsChecked;
        String text = null;
        Integer icon = null;
        Drawable drawableLeft = null;
        Drawable drawableRight = null;
        // Holds just the flags for the checked branch: bit 2 or a full rebind.
        long countTrueValueOfIsChecked = dirtyFlags & 6;
        if ((dirtyFlags & 5) != 0) {
            if (mTextAndIcon != null) {
                text = (String) mTextAndIcon.getFirst();
                icon = (Integer) mTextAndIcon.getSecond();
            }
            // A null pair or a null icon unboxes to 0 before the drawable lookup.
            int checkedIcon = ViewDataBinding.safeUnbox(icon);
            Context context = getRoot().getContext();
            drawableLeft = ContextCompat.getDrawable(context, checkedIcon);
        }
        if (countTrueValueOfIsChecked != 0) {
            boolean isChecked = ViewDataBinding.safeUnbox(mIsChecked);
            if (countTrueValueOfIsChecked != 0) {
                dirtyFlags |= isChecked ? 16L : 8;
            }
            if (isChecked) {
                // When unchecked, drawableRight stays null, which clears the end slot below.
                drawableRight = AppCompatResources.getDrawable(this.textView.getContext(), R.drawable.ic_meet_tick);
            }
        }
        if ((dirtyFlags & 5) != 0) {
            MaterialTextView textTitleBinding = this.textView;
            if (drawableLeft != null) {
                // setCompoundDrawablesRelative keeps each drawable's existing bounds, so they are
                // first set to the intrinsic size.
                drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(),
                        drawableLeft.getIntrinsicHeight());
            }
            // The current drawables are read back so the top, end and bottom slots survive and
            // only the start slot changes.
            Drawable[] drawables = textTitleBinding.getCompoundDrawablesRelative();
            textTitleBinding.setCompoundDrawablesRelative(drawableLeft, drawables[1], drawables[2], drawables[3]);
            TextViewBindingAdapter.setText(this.textView, text);
        }
        if (countTrueValueOfIsChecked != 0) {
            MaterialTextView textTitleBinding2 = this.textView;
            if (drawableRight != null) {
                drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(),
                        drawableRight.getIntrinsicHeight());
            }
            Drawable[] drawables2 = textTitleBinding2.getCompoundDrawablesRelative();
            // Example: setVariable(11, true) gives flags 2. 2 & 5 is 0, so the text and start icon
            // are untouched, and 2 & 6 is non-zero, so the tick goes to the end slot while the
            // start icon stays.
            textTitleBinding2.setCompoundDrawablesRelative(drawables2[0], drawables2[1], drawableRight, drawables2[3]);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (2 == variableId) {
            this.mTextAndIcon = (Pair) value;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
            return true;
        } else if (11 != variableId) {
            return false;
        } else {
            this.mIsChecked = (Boolean) value;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(11);
            super.requestRebind();
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes are ignored.
        return false;
    }
}
