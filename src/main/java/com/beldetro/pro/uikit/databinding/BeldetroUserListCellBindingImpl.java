/*
 * Binds the user list cell layout. A static id table tells mapBindings which slot each id'd view
 * lands in. The private constructor casts those slots into the superclass fields. A single dirty
 * bit records whether a rebind is pending, and with no layout variables executeBindings only
 * clears that bit.
 */
package com.beldetro.pro.uikit.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.uikit.R;

public class BeldetroUserListCellBindingImpl extends BeldetroUserListCellBinding {

    private static final   ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final  android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root RelativeLayout, so ids start at 1; av_user maps to 1, so the avatar
        // arrives as bindings[1].
        sViewsWithIds.put(R.id.av_user, 1);
        sViewsWithIds.put(R.id.statusIndicator, 2);
        sViewsWithIds.put(R.id.txt_user_name, 3);
    }

    private long mDirtyFlags = -1L;

    private final RelativeLayout mboundView0;
    public BeldetroUserListCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BeldetroUserListCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar) bindings[1]
            , (com.beldetro.pro.uikit.ui_components.shared.comet_chat_user_presence.BeldeTroUserPresence) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the plain tag on the root; setRootTag then records this binding on the root view
        // so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
