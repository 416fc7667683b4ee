/*
 * Binds a ConstraintLayout-rooted layout. It maps toolbar, setting, add_k3 and k3_recycler IDs
 * into a five-slot array but hands only the add_k3 view to K3ToolbarBindingBase. It then marks
 * itself dirty and queues a rebind that merely clears the flag, since it binds no variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class K3ListBinding2 extends K3ToolbarBindingBase {
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    public K3ListBinding2(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, (ViewDataBinding.IncludedLayouts) null, idMap));
    }

    private K3ListBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Only slot 3 is kept, cast to plain View, so any view type under add_k3 satisfies it.
        // Slots 1, 2 and 4 are dropped once construction ends.
        super(dataBindingComponent, view, (View) bindings[3]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idMap = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        idMap.put(R.id.setting, 2);
        idMap.put(R.id.add_k3, 3);
        idMap.put(R.id.k3_recycler, 4);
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
