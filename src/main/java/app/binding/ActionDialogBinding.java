/*
 * Binds a dialog layout whose root is a LinearLayout. When it is built, the data binding library
 * maps four child views by ID into a five-slot array. The constructor hands those four to the base
 * class, marks the binding dirty and requests a rebind. No variables or observable fields are
 * wired, so a rebind only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class ActionDialogBinding extends ActionDialogBindingBase {
    /**
     * Maps each child view ID to its slot in the bindings array. Slot 0 is the root, so a new ID
     * needs the next free index and a larger count in mapBindings.
     */
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    public ActionDialogBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, (ViewDataBinding.IncludedLayouts) null, idMap));
    }

    private ActionDialogBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot order is not argument order: the button comes from slot 4, so any edit to idMap
        // means checking these casts again.
        super(dataBindingComponent, view, (Button) bindings[4], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idMap = sparseIntArray;
        sparseIntArray.put(R.id.textView_action, 1);
        idMap.put(R.id.textView, 2);
        idMap.put(R.id.textViewDescription, 3);
        idMap.put(R.id.negative_button, 4);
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
