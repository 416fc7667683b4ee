/*
 * Binds a layout whose ConstraintLayout root holds a title, a ChipGroup and a button. Three IDs
 * fill slots 1 to 3, the root fills slot 0, and all four go to InterestsBindingBase. The
 * constructor then flags the binding dirty and requests a rebind, which here only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.jalrivan.app.R;

public final class InterestsBinding extends InterestsBindingBase {
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    public InterestsBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, (ViewDataBinding.IncludedLayouts) null, idMap));
    }

    private InterestsBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (Button) bindings[3], (ChipGroup) bindings[2], (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        // Clears the root's tag through the base field rather than the array. This works only
        // because slot 0 was passed as the container argument just above.
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idMap = sparseIntArray;
        sparseIntArray.put(R.id.tvSelectCategory, 1);
        idMap.put(R.id.cgInterests, 2);
        idMap.put(R.id.btnSave, 3);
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
