/*
 * Binds a horizontally scrolling radio-button filter bar to FilterBinding. mapBindings places the
 * radio group and seven buttons at slots 1 to 8 by id. The private constructor passes them on
 * together with the scroll view from slot 0. The dirty flag then tracks only whether a rebind is
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;

import com.jalrivan.app.R;

public final class RtFilterBinding extends FilterBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    private RtFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Buttons are passed in the superclass's order, not by slot. For example, the third
        // RadioButton argument is slot 7 (R.id.rbK3) and the fourth is slot 3 (R.id.rbRoundTable).
        super(bindingComponent, root, (HorizontalScrollView) bindings[0], (RadioGroup) bindings[1], (RadioButton) bindings[2], (RadioButton) bindings[4], (RadioButton) bindings[7], (RadioButton) bindings[3], (RadioButton) bindings[8], (RadioButton) bindings[6], (RadioButton) bindings[5]);
        this.scrollView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public RtFilterBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots span indices 0 to 8. Slot 0, the HorizontalScrollView, has no id entry and is
        // found by its tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, (IncludedLayouts) null, sViewsWithIds));
    }

    static {
        sViewsWithIds.put(R.id.radioGroup, 1);
        sViewsWithIds.put(R.id.rbALl, 2);
        sViewsWithIds.put(R.id.rbRoundTable, 3);
        sViewsWithIds.put(R.id.rbBolJalriVan, 4);
        sViewsWithIds.put(R.id.rbSochJalriVan, 5);
        sViewsWithIds.put(R.id.rbSnipIt, 6);
        sViewsWithIds.put(R.id.rbK3, 7);
        sViewsWithIds.put(R.id.rbScroll, 8);
    }

    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag is the whole rebind, since no variable or field feeds these views.
     */
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
