/*
 * Data binding for a layout with edtTime and edtTitle edit texts, guideLine30, a txtErrorMessage
 * text and an ivDelete image. mapBindings fills a 6-slot array using the static id-to-slot map,
 * and the private constructor hands four of those views to FormFieldsBinding. No variable or
 * observed field is bound, so executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class TitleTimeFormBinding extends FormFieldsBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    static {
        // Slot numbers, not insertion order, decide placement: edtTitle goes to slot 4 though it
        // is put second.
        sViewsWithIds.put(R.id.edtTime, 1);
        sViewsWithIds.put(R.id.edtTitle, 4);
        sViewsWithIds.put(R.id.ivDelete, 5);
        sViewsWithIds.put(R.id.guideLine30, 3);
        sViewsWithIds.put(R.id.txtErrorMessage, 2);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public TitleTimeFormBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, sViewsWithIds));
    }
    private TitleTimeFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the base constructor's order: edtTime (slot 1), edtTitle (4), guideLine30 (3),
        // then txtErrorMessage (2).
        super(bindingComponent, root,
                                (EditText) bindings[1]
                                , (EditText) bindings[4]
                                , (Guideline) bindings[3]
                                , (TextView) bindings[2]
        );
        // the remaining mapped view is only type-checked
        ImageView ivDelete = (ImageView) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

}
