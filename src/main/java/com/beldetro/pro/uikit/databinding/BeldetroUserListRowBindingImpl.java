/*
 * Binds the user list row layout by mapping each of its eleven id'd views to a fixed slot and
 * casting those slots into the superclass fields. It tracks one dirty bit; with no variables or
 * observed fields, a rebind only clears that bit.
 */
package com.beldetro.pro.uikit.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public class BeldetroUserListRowBindingImpl extends BeldetroUserListRowBinding {

    private static final   ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final  android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots follow this table, not the field order: btnStartChat is slot 9 yet the second view
        // argument to super, so changing an entry here means changing the matching cast below.
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.av_user, 1);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.statusIndicator, 2);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.rel_user, 3);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.txt_user_name, 4);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.txt_user_uname, 5);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.ivVerificationIcon, 6);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.txt_user_scope, 7);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.unblockUser, 8);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.btnStartChat, 9);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.tvSeprator, 10);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.tvSeprator2, 11);
    }

    /**
     * Starts all-ones, but the constructor resets it to 0x1 through invalidateAll; bit 0 is the
     * only bit used.
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout mboundView0;
    public BeldetroUserListRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 slots: the root in slot 0 and the eleven ids above in slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BeldetroUserListRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable is registered, so no observable can call back
        // into onFieldChange.
        super(bindingComponent, root, 0
            , (com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar) bindings[1]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.beldetro.pro.uikit.ui_components.shared.comet_chat_user_presence.BeldeTroUserPresence) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the bit to 0x1 and schedules a first pass, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the dirty bit and writes no view, so hasPendingBindings returns false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
