/*
 * Binds a layout with a ConstraintLayout root. Six slots are filled using idMap's five IDs, four
 * of those views go to the base class, and the binding is then marked dirty and queued for a
 * rebind. With no variables or observed fields, executeBindings changes no view and only resets
 * the dirty state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class EditTitleBinding extends EditTitleBindingBase {
    /**
     * Slot 5, the ivDelete entry, is filled by mapBindings but not passed to the base, so this
     * class keeps no reference to that view.
     */
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    public EditTitleBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, (ViewDataBinding.IncludedLayouts) null, idMap));
    }

    private EditTitleBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The two EditText slots are 1 and 4. Swapping these casts would still compile, so check
        // slot numbers against idMap whenever either changes.
        super(dataBindingComponent, view, (EditText) bindings[1], (EditText) bindings[4], (Guideline) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idMap = sparseIntArray;
        sparseIntArray.put(R.id.edtTime, 1);
        idMap.put(R.id.txtErrorMessage, 2);
        idMap.put(R.id.guideLine30, 3);
        idMap.put(R.id.edtTitle, 4);
        idMap.put(R.id.ivDelete, 5);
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
            // True from construction until the first executeBindings, because the constructor
            // leaves the flag at 1.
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
