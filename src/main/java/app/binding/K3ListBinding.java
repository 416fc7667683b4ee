/*
 * Data binding for a layout holding a toolbar, the setting image, the add_k3 view and the
 * k3_recycler list, of which only add_k3 (slot 3) reaches the base class. The static map gives
 * each view id its slot in the array that mapBindings fills, and the private constructor unpacks
 * that array, tags the root and calls invalidateAll. No variable or observed field is bound, so
 * executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

public final class K3ListBinding extends SingleViewBindingBase  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so a fresh binding reports pending bindings until executeBindings first
     * runs.
     */
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.setting, 2);
        sViewsWithIds.put(R.id.add_k3, 3);
        sViewsWithIds.put(R.id.k3_recycler, 4);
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

    public K3ListBinding(DataBindingComponent component, View root) {
        // The count 5 is the array size: slot 0 for the root and slots 1 to 4 from sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
    }
    private K3ListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
              ,(View) bindings[3]
        );
        // the remaining mapped views are only type-checked
        RecyclerView k3Recycler = (RecyclerView) bindings[4];
        ImageView setting = (ImageView) bindings[2];
        Toolbar toolbar = (Toolbar) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
