/*
 * Implements the binding for beldetro_call_history_row. The constructor fills a four-slot array
 * through mapBindings, hands slots 1 to 3 to the base as the date, info and time views, and keeps
 * slot 0 as the RelativeLayout root. A single dirty-flag word, locked on the instance, links
 * invalidateAll, hasPendingBindings and executeBindings; setCall only stores the Call and changes
 * no view.
 */
package com.beldetro.pro.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.core.Call;
import com.beldetro.pro.uikit.BR;
import com.beldetro.pro.uikit.R;

public class BeldetroCallHistoryRowBindingImpl extends BeldetroCallHistoryRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.call_date_tv, 1);
        sViewsWithIds.put(R.id.call_info_tv, 2);
        sViewsWithIds.put(R.id.call_time_tv, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BeldetroCallHistoryRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BeldetroCallHistoryRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag word to 0x2, a nonzero value, so hasPendingBindings returns true
                // until executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        // Only BR.call is accepted; a value that is not a Call throws a ClassCastException, and
        // any other id returns false.
        if (BR.call == variableId) {
            setCall((com.beldetro.pro.core.Call) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCall(@Nullable Call Call) {
        this.mCall = Call;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; the constructor passed a
        // local field count of 0.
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
