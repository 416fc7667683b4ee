/*
 * Data binding for a menu row. Two variables, a MeetingMenuData and a checked flag, drive the
 * row's icon, title, label visibility, layout alpha and text colour. setVariable stores a value
 * and sets a dirty bit, executeBindings reads the bits to choose which views to update, and
 * invalidateAll requests everything. Bit 2 marks the menu item, bit 4 the checked flag and bit 8 a
 * full rebind; higher bits are added only during a pass.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

import app.binding.MenuItemRowBinding;

import menu.MeetingMenuData;

/** Binds a menu item's icon, title, visibility, alpha and checked text colour. */
public final class StatusItemBinding extends MenuItemRowBinding {
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 8 before
     * any pass runs.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout iconLayout;
    public final MaterialTextView labelView;

    public StatusItemBinding(DataBindingComponent root, View view) {
        // mapBindings collects four tagged views: index 0 the outer LinearLayout, 1 the icon, 2
        // the title label and 3 the second text view.
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, null, null));
    }

    private StatusItemBinding(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view, (AppCompatImageView) bindings[1], (MaterialTextView) bindings[2]);
        ((AppCompatImageView) icon).setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.iconLayout = linearLayout;
        // The tags are only needed to locate the views during mapping, so they are cleared
        // afterwards.
        linearLayout.setTag(null);
        MaterialTextView materialTextView = (MaterialTextView) bindings[3];
        this.labelView = materialTextView;
        materialTextView.setTag(null);
        MaterialTextView mTextView = (MaterialTextView) label;
        mTextView.setTag(null);
        setRootTag(view);
        // Schedules a first pass so the row is filled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a setVariable that arrives during the
            // pass stays pending for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MeetingMenuData menuData = (MeetingMenuData) this.menuItem;
        Boolean checkedValue = (Boolean) this.isChecked;
        int visibility = 0;
        boolean visible = false;
        int OnIconRes = 0;
        Drawable iconRes = null;
        int textColor = 0;
        int iconId = 0;
        int titleRes = 0;
        boolean enabled = false;
        float alpha = 0;
        // Mask 10 is bits 2 and 8: the menu data changed or a full rebind was requested.
        boolean bindMenuData = (dirtyFlags & 10L) != 0;
        if (bindMenuData) {
            // A null menu item leaves titleRes at 0 and visible and enabled at false.
            if (menuData != null) {
                titleRes = menuData.titleRes;
                visible = menuData.visible;
                enabled = menuData.enabled;
            }
            if ((dirtyFlags & 10L) != 0) {
                dirtyFlags |= visible ? 32 : 16;
            }
            if ((dirtyFlags & 10L) != 0) {
                dirtyFlags |= enabled ? 2048 : 1024;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden item's label also gives up its
            // layout space.
            visibility = visible ? 0 : 8;
            alpha = enabled ? 0.6f : 1.0f;
        }

        boolean checked = false;
        // Mask 14 covers all three input bits. safeUnbox turns a null flag into false.
        if ((dirtyFlags & 14L) != 0) {
            checked = ViewDataBinding.safeUnbox(checkedValue);
            if ((dirtyFlags & 12L) != 0) {
                dirtyFlags |= checked ? 128 : 64;
            }
            if ((dirtyFlags & 14L) != 0) {
                dirtyFlags |= checked ? 512 : 256;
            }
            if ((dirtyFlags & 12L) != 0) {
                // Runs only for bits 4 or 8: checked rows use text_disabled and unchecked rows use
                // white.
                textColor = checked ? ViewDataBinding.getColorFromResource((MaterialTextView) this.label, R.color.text_disabled) : ViewDataBinding.getColorFromResource((MaterialTextView) this.label, R.color.white);
            }
        }
        // Bit 512 was set for checked and 256 for unchecked, so only the icon field that matches
        // is read.
        if ((dirtyFlags & 768L) != 0) {
            if ((dirtyFlags & 512L) != 0) {
                OnIconRes = menuData != null ? menuData.onIconRes : 0;
            }
            if ((dirtyFlags & 256L) != 0) {
                iconId = menuData != null ? menuData.offIconRes : 0;
            }
        }
        boolean bindLeadingIcon = (dirtyFlags & 14L) != 0;
        if (bindLeadingIcon) {
            // Example: after setVariable(14, item) the flags are 2. 2 & 14 is non-zero, so the
            // icon is re-chosen using the stored checked flag, but 2 & 12 is 0, so the text colour
            // is left as it was.
            int iconRes2 = checked ? OnIconRes : iconId;
            Context context = getRoot().getContext();
            iconRes = ContextCompat.getDrawable(context, iconRes2);
        }
        if (bindLeadingIcon) {
            ((AppCompatImageView) this.icon).setImageDrawable(iconRes);
        }
        if (bindMenuData) {
            // View.setAlpha exists only from API level 11.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.iconLayout.setAlpha(alpha);
            }
            this.labelView.setVisibility(visibility);
            ((MaterialTextView) this.label).setText(titleRes);
        }
        if ((dirtyFlags & 12L) != 0) {
            ((MaterialTextView) this.label).setTextColor(textColor);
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
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Even when ignored, the value must be a Boolean or null, or the cast throws.
        if (7 == variableId) {
            // Variable 7 is accepted but not bound by this layout.
            Boolean ignoredValue = (Boolean) value;
            return true;
        }
        if (14 == variableId) {
            this.menuItem = (MeetingMenuData) value;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
            return true;
        }
        // Any other ID returns false so the caller knows this layout has no such variable.
        if (9 != variableId) {
            return false;
        }
        this.isChecked = (Boolean) value;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
