/*
 * Binds a dialog layout whose root is a card to DialogActionBinding. The public constructor has
 * mapBindings fill a 12-slot view array using sViewsWithIds. The private constructor passes seven
 * of those views to the superclass and then marks the binding dirty. The dirty-flag methods only
 * record whether a rebind is pending, because no variables or observable fields are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.jalrivan.app.R;

public final class AccessRequestBinding extends DialogActionBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, which is non-zero, so hasPendingBindings is true even before invalidateAll
     * sets it to 1; only executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    private AccessRequestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked by slot, not in table order: slot 11 (btn_accept) goes first and
        // slot 10 (btn_reject) goes second.
        super(bindingComponent, root, (Button) bindings[11], (Button) bindings[10], (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[5]);
        ((CardView) bindings[0]).setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public AccessRequestBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is one past the highest slot in the table, which is 11. Slot 0 is cast to CardView
        // below and has no id entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, (IncludedLayouts) null, sViewsWithIds));
    }

    static {
        sViewsWithIds.put(R.id.request_view, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.image_frame, 3);
        sViewsWithIds.put(R.id.img_profile, 4);
        sViewsWithIds.put(R.id.txtUsernameInitials, 5);
        sViewsWithIds.put(R.id.userdetail, 6);
        sViewsWithIds.put(R.id.lbl_name, 7);
        sViewsWithIds.put(R.id.lbl_user_contact, 8);
        sViewsWithIds.put(R.id.lbl_date, 9);
        sViewsWithIds.put(R.id.btn_reject, 10);
        sViewsWithIds.put(R.id.btn_accept, 11);
    }

    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
