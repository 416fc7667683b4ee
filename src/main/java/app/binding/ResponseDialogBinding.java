/*
 * Binds the response dialog layout. mapBindings fills 4 slots, with slot 0 as the root
 * ConstraintLayout, and the buttons in slots 3 and 2 and the message text in slot 1 go to the base
 * class. A single dirty flag stands in for binding state, set by invalidateAll and cleared by
 * executeBindings.
 */
package app.binding;

import databinding.RequestaccessDgBinding;

import android.view.View;

import com.jalrivan.app.R;

public final class ResponseDialogBinding extends RequestaccessDgBinding {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txt_reponse_msg, 1);
        sViewsWithIds.put(R.id.btn_okay, 2);
        sViewsWithIds.put(R.id.btnNegative, 3);
    }

    public long mDirtyFlags = -1L;

    public ResponseDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count, covering slots 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ResponseDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is fixed by the base constructor: btnNegative, then btn_okay, then the message
        // text.
        super(bindingComponent, root
                , (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[2]
                , (android.widget.TextView) bindings[1]
        );

        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting exactly 1 marks one pending pass, replacing the initial -1.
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
        // Any variable id is accepted and ignored.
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
