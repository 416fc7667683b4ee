/*
 * Binds the comment actions layout. The public constructor has mapBindings walk the inflated tree
 * once, then hands the delete, divider and report views to the base class. The layout has no
 * variables or expressions, so binding reduces to one dirty flag: invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.binding;

import android.view.View;

import com.jalrivan.app.R;

public final class CommentActionsBinding extends CommentActionsBaseBinding {

    /**
     * Id-to-slot table for mapBindings; slot 0 is the root view, which has no entry here.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line, 1);
        sViewsWithIds.put(R.id.tab_view, 2);
        sViewsWithIds.put(R.id.report, 3);
        sViewsWithIds.put(R.id.delete, 4);
    }

    public long mDirtyFlags = -1L;

    public CommentActionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the slot count: the highest slot, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private CommentActionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[1]
                , (android.widget.TextView) bindings[3]
        );

        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id without storing anything, since nothing here reads a variable.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
