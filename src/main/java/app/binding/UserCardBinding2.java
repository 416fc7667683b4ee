/*
 * Binds a user card row with follow and unfollow buttons. mapBindings fills eleven slots: seven go
 * to ButtonRowBinding and four layout helpers are only cast. No data is bound. dirtyFlags alone
 * tracks whether a pass is pending; invalidateAll sets it, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class UserCardBinding2 extends ButtonRowBinding {
    public static final SparseIntArray viewIndexes;
    /**
     * -1 until the constructor's invalidateAll sets 1; any nonzero value reads as pending.
     */
    public long dirtyFlags = -1L;

    public UserCardBinding2(DataBindingComponent component, View view) {
        // 11 slots, 0 to 10; slot 0 is the LinearLayout root that is passed last to the
        // superclass.
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, viewIndexes));
    }

    private UserCardBinding2(DataBindingComponent component, View view, Object[] bindings) {
        // Superclass order is slots 8 (btn_follow), 9 (btn_unfollow), 4, 3, 6 and 7, then the root
        // at 0.
        super(component, view, (Button) bindings[8], (Button) bindings[9], (TextView) bindings[4], (ImageView) bindings[3], (TextView) bindings[6], (TextView) bindings[7], (LinearLayout) bindings[0]);
        // Views without fields; the casts still check their types
        CardView followCard = (CardView) bindings[1];
        Barrier endBarrier = (Barrier) bindings[10];
        ConstraintLayout middleLayout = (ConstraintLayout) bindings[5];
        RelativeLayout imageFrame = (RelativeLayout) bindings[2];
        // container belongs to ButtonRowBinding; its plain tag is cleared before setRootTag
        // attaches this binding to the root view.
        container.setTag(null);
        setRootTag(view);
        // Marks the binding pending right after construction, so hasPendingBindings returns true
        // until the first pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole pass; no view is updated.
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
        // Scheduled after the lock is released, with the flag already set.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        // No observable fields exist, so field changes are ignored.
        return false;
    }

    @Override
    public final boolean setVariable(int paramInt, Object paramObject) {
        // Reports any variable as accepted and stores nothing.
        return true;
    }

    static {
        // Slot numbers here must match the constructor's casts; for example, barrier_end at 10
        // must be a Barrier or construction throws ClassCastException.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.FollowUnfollow_card, 1);
        viewIndexes.put(R.id.image_frame, 2);
        viewIndexes.put(R.id.img_profile, 3);
        viewIndexes.put(R.id.icon_text, 4);
        viewIndexes.put(R.id.cl_middle, 5);
        viewIndexes.put(R.id.lbl_name, 6);
        viewIndexes.put(R.id.lbl_user_contact, 7);
        viewIndexes.put(R.id.btn_follow, 8);
        viewIndexes.put(R.id.btn_unfollow, 9);
        viewIndexes.put(R.id.barrier_end, 10);
    }
}
