/*
 * Binds the views of a category-and-tag layout. The public constructor has mapBindings fill a
 * 10-slot array from the root, with slot 0 the root and slots 1 to 9 placed by viewIds. The
 * private constructor casts those slots to the view types the superclass stores, then marks the
 * binding dirty. The only state is dirtyFlags. invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings reads it, each under the instance lock, because there are no variables or
 * observed fields to apply.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;
import com.jalrivan.app.chipview.ChipView;

public final class CategoryTagBinding extends ActivityRtCtBinding {
    /**
     * Any nonzero value means a rebind is pending. The initializer sets -1, and the constructor's
     * invalidateAll then replaces it with 1.
     */
    public long dirtyFlags = -1;
    /**
     * Slot numbers must stay below the 10 passed to mapBindings. Slots 4 and 8 are filled but
     * never passed to the superclass.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.buttonCatTag, 2);
        viewIds.put(R.id.title, 3);
        viewIds.put(R.id.acTvSelectCatField, 4);
        viewIds.put(R.id.acTvSelectCat, 5);
        viewIds.put(R.id.title2, 6);
        viewIds.put(R.id.tag, 7);
        viewIds.put(R.id.llCvTag, 8);
        viewIds.put(R.id.cvTag, 9);
    }

    public CategoryTagBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots is the root plus the nine ids in viewIds, so adding an id means raising this
        // count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIds));
    }

    private CategoryTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: the first is slot 5
        // as an AutoCompleteTextView.
        super(bindingComponent, root,
                (AutoCompleteTextView) bindings[5], (Button) bindings[2], (ChipView) bindings[9], (EditText) bindings[7], (TextView) bindings[3], (TextView) bindings[6]);
        // the included toolbar layout is bound, but its binding is not kept
        if (bindings[1] != null) {
            SaveSkipToolbarBinding.bind((View) bindings[1]);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Leaves dirtyFlags at 1, so hasPendingBindings stays true until the scheduled
        // executeBindings sets it to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, so both the initial -1 and the 1 from invalidateAll report a
            // pending rebind.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Holds the same lock as invalidateAll, so a flag set on another thread is not lost
        // between read and clear.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
