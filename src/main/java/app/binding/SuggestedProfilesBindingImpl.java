/*
 * Binds the profile-suggestion cell layout to ProfileSuggestionsCellBinding without data
 * expressions. mapBindings fills a three-slot array, the private constructor gives all three slots
 * to the superclass, then it clears the root tag and requests a pass. After that only mDirtyFlags
 * changes, under the object's lock.
 */
package app.binding;

import databinding.ProfileSuggestionsCellBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

public final class SuggestedProfilesBindingImpl extends ProfileSuggestionsCellBinding {

    /**
     * Two ids fill slots 1 and 2. Slot 0 is the root, which is passed as rootLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSuggestedForYou, 1);
        sViewsWithIds.put(R.id.rvSuggestedProfilePost, 2);
    }

    public SuggestedProfilesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus two ids, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private SuggestedProfilesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView from slot 2 comes before the text from slot 1, to follow the superclass
        // parameter order.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        // rootLayout is slot 0, so this clears the root's lookup tag before setRootTag stores this
        // binding on the root.
        rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the dirty bit set and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones start value to the single bit 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Keeps no variables, yet returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so no rebind is ever requested from here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flags; there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
