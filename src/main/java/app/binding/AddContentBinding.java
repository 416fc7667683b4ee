/*
 * Concrete binding for the add-content layout. The public constructor walks the inflated view tree
 * with mapBindings, and the private one casts the found views into the base class fields. A single
 * dirtyFlags value tracks whether a rebind is pending. Because no variables or observable fields
 * exist, executeBindings only clears that flag and writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

@SuppressWarnings("unchecked")
public final class AddContentBinding extends AddContentBaseBinding {
    @Nullable
    private static final AddContentBaseBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array; slot 0 is kept for the tagged root, so
     * the ids start at 1.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.line, 1);
        viewIdMap.put(R.id.tab_view, 2);
        viewIdMap.put(R.id.add_media, 3);
        viewIdMap.put(R.id.add_post, 4);
        viewIdMap.put(R.id.add_link, 5);
    }

    public AddContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is one slot per mapped id (five) plus the root; an id not found in the tree
        // leaves its slot null.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, viewIdMap));
    }

    private AddContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(
                root,
                ((View) bindings[1]),
                ((TextView) bindings[5]),
                ((TextView) bindings[3]),
                ((TextView) bindings[4]),
                bindingComponent);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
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
