/*
 * Data binding for a row with checkBox1, pastRtName, the datepast, start_timepast, enddatepast and
 * end_timepast texts joined by dash views, a watch image and viewers_count. The static map assigns
 * each view id a slot, mapBindings fills a 13-slot array from the inflated row, and the private
 * constructor passes ten of those views to the base class. No variable or observed field is bound,
 * so the dirty flags are only set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class PastItemBinding extends PastRtListItemBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set; any nonzero value makes hasPendingBindings return true.
     */
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(R.id.checkBox1, 1);
        sViewsWithIds.put(R.id.pastRtName, 2);
        sViewsWithIds.put(R.id.constraintLayout7, 3);
        sViewsWithIds.put(R.id.datepast, 4);
        sViewsWithIds.put(R.id.dash, 5);
        sViewsWithIds.put(R.id.watch, 6);
        sViewsWithIds.put(R.id.start_timepast, 7);
        sViewsWithIds.put(R.id.dash2, 8);
        sViewsWithIds.put(R.id.enddatepast, 9);
        sViewsWithIds.put(R.id.dash3, 10);
        sViewsWithIds.put(R.id.end_timepast, 11);
        sViewsWithIds.put(R.id.viewers_count, 12);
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
        // Returns true for any id without storing the value, so every variable looks accepted to
        // the caller.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public PastItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, null, sViewsWithIds));
    }
    private PastItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: checkBox1 (slot 1) comes
        // first, then the three dash views (5, 8, 10), then datepast (4).
        super(bindingComponent, root,
                (CheckBox) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[12]
        );
        // the remaining mapped views are only type-checked
        ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[3];
        ImageView watch = (ImageView) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
