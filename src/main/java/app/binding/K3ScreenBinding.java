/*
 * Binds a ConstraintLayout-rooted layout with a toolbar, two image views, an error text and a
 * RecyclerView. All five mapped children go to CaptureCallbackAdapter, in a different order from
 * their slots. Construction marks the binding dirty and requests a rebind; with no variables,
 * executeBindings only zeroes the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

public final class K3ScreenBinding extends CaptureCallbackAdapter {
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    public K3ScreenBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, (ViewDataBinding.IncludedLayouts) null, idMap));
    }

    private K3ScreenBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Argument order is slots 3, 4, 5, 2, 1. Slots 2 and 3 are both ImageViews, so mixing them
        // up would compile yet swap the views.
        super(dataBindingComponent, view, (ImageView) bindings[3], (TextView) bindings[4], (RecyclerView) bindings[5], (ImageView) bindings[2], (Toolbar) bindings[1]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        // errorMessage takes slot 4, which pushes k3_recycler to slot 5. The array size of 6
        // passed to mapBindings covers that highest index plus one.
        SparseIntArray sparseIntArray = new SparseIntArray();
        idMap = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        idMap.put(R.id.setting, 2);
        idMap.put(R.id.add_k3, 3);
        idMap.put(R.id.errorMessage, 4);
        idMap.put(R.id.k3_recycler, 5);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the -1 set at construction, counts as pending.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
