/*
 * Binds the breaking-news item layout to ItemBreakingNewsBinding without data expressions.
 * mapBindings fills a five-slot array from the id table, and the private constructor passes four
 * slots to the superclass, clears slot 0's tag and requests a first pass. Afterwards only
 * mDirtyFlags changes, under the object's lock.
 */
package app.binding;

import databinding.ItemBreakingNewsBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.R;

public final class NewsItemBindingImpl extends ItemBreakingNewsBinding {

    /**
     * Four ids fill slots 1 to 4. Slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail, 1);
        sViewsWithIds.put(R.id.ivNewsLogo, 2);
        sViewsWithIds.put(R.id.mtvNewsName, 3);
        sViewsWithIds.put(R.id.mtvNewsTitle, 4);
    }

    public NewsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids. No included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private NewsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The thumbnail from slot 1 goes last, after slots 2, 3 and 4, to match the superclass
        // parameter order.
        super(bindingComponent, root
            , (AppCompatImageView) bindings[2]
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[4]
            , (AppCompatImageView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Nothing is stored, and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
