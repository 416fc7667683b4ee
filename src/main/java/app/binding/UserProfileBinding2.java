/*
 * Binds a suggested-profile row. mapBindings fills ten slots, and eight of them reach
 * RowSuggestedOtherProfilesBinding in its parameter order; the ConstraintLayout at slot 1 is only
 * cast. No variables or observable fields are bound. The class keeps a dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class UserProfileBinding2 extends RowSuggestedOtherProfilesBinding {

    public static final SparseIntArray viewIndexes;
    /**
     * -1 until the constructor's invalidateAll sets 1; nonzero means a pass is pending.
     */
    public long dirtyFlags = -1L;

    public UserProfileBinding2(DataBindingComponent paramDataBindingComponent, View paramView) {
        // 10 slots: the root at 0, then cvUserProfilePic through btnFollow at 1 to 9.
        this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 10, null, viewIndexes));
    }

    private UserProfileBinding2(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
        // Superclass order starts with slot 9 (btnFollow) and slot 4 (ivCancel); the two
        // AppCompatTextViews are slot 8 (tvBio) and slot 5 (tvProfileName).
        super(paramDataBindingComponent, paramView, (Button) paramArrayOfObject[9], (ImageView) paramArrayOfObject[4], (ImageView) paramArrayOfObject[2], (ImageView) paramArrayOfObject[7], (AppCompatTextView) paramArrayOfObject[8], (AppCompatTextView) paramArrayOfObject[5], (TextView) paramArrayOfObject[6], (TextView) paramArrayOfObject[3]);
        // View without a field; the cast still checks its type
        ConstraintLayout profilePicLayout = (ConstraintLayout) paramArrayOfObject[1];
        ((ConstraintLayout) paramArrayOfObject[0]).setTag(null);
        // The root's plain tag is cleared just before this; setRootTag attaches this binding so
        // DataBindingUtil can find it from the root.
        setRootTag(paramView);
        // Leaves the binding pending until the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The pass only clears the flag; no view is written.
            dirtyFlags = 0;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Requested after the lock is released, once the flag is set to 1.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int paramInt, Object paramObject) {
        // Accepts any variable ID without keeping the value.
        return true;
    }

    static {
        // Each ID's slot must match the constructor's cast; for example, ivVerificationIcon at 7
        // is read as an ImageView.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.cvUserProfilePic, 1);
        viewIndexes.put(R.id.ivUserProfilePic, 2);
        viewIndexes.put(R.id.tvUserInitials, 3);
        viewIndexes.put(R.id.ivCancel, 4);
        viewIndexes.put(R.id.tvProfileName, 5);
        viewIndexes.put(R.id.tvProfileUsername, 6);
        viewIndexes.put(R.id.ivVerificationIcon, 7);
        viewIndexes.put(R.id.tvBio, 8);
        viewIndexes.put(R.id.btnFollow, 9);
    }
}
