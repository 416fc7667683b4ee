/*
 * Binds a card layout with a LinearLayout root. It maps six child IDs into a seven-slot array and
 * passes four children plus the root itself to the base class. Construction ends with the binding
 * marked dirty and a rebind requested; since no variable is tracked, that rebind only resets the
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class FollowUnfollowCardBinding extends FollowUnfollowBindingBase {
    public static final SparseIntArray idMap;
    public long dirtyFlags;

    public FollowUnfollowCardBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, (ViewDataBinding.IncludedLayouts) null, idMap));
    }

    private FollowUnfollowCardBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The root from slot 0 goes to the base as a field and is also untagged below. Slots 1 and
        // 2 are mapped but not handed on, so this binding holds no reference to those two views.
        super(dataBindingComponent, view, (Button) bindings[6], (TextView) bindings[4], (ImageView) bindings[3], (TextView) bindings[5], (LinearLayout) bindings[0]);
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idMap = sparseIntArray;
        sparseIntArray.put(R.id.FollowUnfollow_card, 1);
        idMap.put(R.id.image_frame, 2);
        idMap.put(R.id.image_profile_jr, 3);
        idMap.put(R.id.icon_text, 4);
        idMap.put(R.id.lbl_name, 5);
        idMap.put(R.id.btn_add, 6);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
