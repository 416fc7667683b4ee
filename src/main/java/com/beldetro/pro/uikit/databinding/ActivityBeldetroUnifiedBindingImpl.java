/*
 * Implements the binding for activity_beldetro_unified. The public constructor walks the root view
 * tree with mapBindings, fills a three-slot array and passes the typed frame and bottom navigation
 * views up to the base. Its only state is one dirty-flag word, locked on the instance:
 * invalidateAll sets it and schedules a rebind, hasPendingBindings reads it, and executeBindings
 * clears it.
 */
package com.beldetro.pro.uikit.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.BR;
import com.beldetro.pro.uikit.R;

public class ActivityBeldetroUnifiedBindingImpl extends ActivityBeldetroUnifiedBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 holds the root layout, so
        // these ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame, 1);
        sViewsWithIds.put(R.id.bottom_navigation, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityBeldetroUnifiedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBeldetroUnifiedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the inflater left on the root, then setRootTag stores this binding on it
        // so the view can later be resolved back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so setting 0x4 makes the next scheduled
                // pass run executeBindings.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.userList == variableId) {
            setUserList((java.util.List<com.beldetro.pro.models.User>) variable);
        }
        else if (BR.ItemClicklistener == variableId) {
            setItemClicklistener((android.content.Context) variable);
        }
        else {
            variableSet = false;
        }
            // Returning false for any other id tells the caller that this layout does not declare
            // the variable.
            return variableSet;
    }

    @Override
    public void setUserList(@Nullable java.util.List<User> UserList) {
        this.mUserList = UserList;
    }

    @Override
    public void setItemClicklistener(@Nullable Context ItemClicklistener) {
        this.mItemClicklistener = ItemClicklistener;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
