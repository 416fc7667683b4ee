/*
 * Concrete binding for a layout with a relative_text view. mapBindings fills seven slots, and the
 * private constructor passes one text view to RelativeTextBaseBinding. dirtyFlags marks a pending
 * rebind, which executeBindings clears without any view updates.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

@SuppressWarnings("unchecked")
public final class RelativeTextBinding extends RelativeTextBaseBinding {
    @Nullable
    private static final RelativeTextBaseBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here are the indexes the private constructor reads from the bindings array.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.relative_text, 1);
        viewIdMap.put(R.id.img_profile, 2);
        viewIdMap.put(R.id.edt1, 3);
        viewIdMap.put(R.id.img_video, 4);
        viewIdMap.put(R.id.swpl_home, 5);
        viewIdMap.put(R.id.recl_parent, 6);
    }

    public RelativeTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the six mapped ids plus the root at slot 0.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, viewIdMap));
    }

    /**
     * The root must be a LinearLayout and relative_text a TextView, since both are cast here.
     */
    private RelativeTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // relativeText receives slot 1, the R.id.relative_text view.
        // Slots 2, 3, 4, 5 and 6 are not passed on.
        super(
                bindingComponent,
                root,
                ((TextView) bindings[1]));
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding before invalidateAll sets dirtyFlags to 1 and calls
        // requestRebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id without keeping the value.
        return true;
    }

    @Override
    public void executeBindings() {
        // Clearing under the lock pairs with the locked write in invalidateAll and the locked read
        // in hasPendingBindings.
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }
}
