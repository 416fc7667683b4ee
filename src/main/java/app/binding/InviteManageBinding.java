/*
 * Builds an invitation-screen binding from a ConstraintLayout root. mapBindings fills twelve slots
 * from the id table, and the private constructor casts slots 11, 9, 6 and 7 for ActionBinding.
 * After tagging the root it calls invalidateAll, so a rebind is requested as soon as the object
 * exists. No data reaches the views: the dirty flag is set by invalidation and cleared by
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class InviteManageBinding extends ActionBinding {
    
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 5, 8 and 10 are located by mapBindings but passed nowhere, so changing those
        // ids only affects lookup.
        sViewsWithIds.put(R.id.guidelineHorizontal05, 1);
        sViewsWithIds.put(R.id.guidelineHorizontal50, 2);
        sViewsWithIds.put(R.id.guidelineVertical05, 3);
        sViewsWithIds.put(R.id.guidelineVertical95, 4);
        sViewsWithIds.put(R.id.anim_liveicon, 5);
        sViewsWithIds.put(R.id.invitedPeopleCount, 6);
        sViewsWithIds.put(R.id.youCanEditManageInvitationsTextView, 7);
        sViewsWithIds.put(R.id.constraintManageAndDoneForNow, 8);
        sViewsWithIds.put(R.id.btnManageInvitations, 9);
        sViewsWithIds.put(R.id.guideline, 10);
        sViewsWithIds.put(R.id.btnDoneForNow, 11);
    }

    
    /**
     * Every bit is set at first, so hasPendingBindings returns true even before the constructor's
     * invalidateAll.
     */
    public long mDirtyFlags = -1;

    public InviteManageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 12 must cover the highest slot used, 11, plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private InviteManageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Runs after the root's tag is cleared, so the root ends up tagged with this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with 0x1; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under, so a
            // concurrent change is not half seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored; any id gets true.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, so after this hasPendingBindings returns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
