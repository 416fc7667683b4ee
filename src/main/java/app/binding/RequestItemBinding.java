/*
 * Binds a request card layout by giving each view id a fixed slot, pulling the views from the
 * inflated root once, and passing seven of them to the parent binding. With no variables, the only
 * binding state is one dirty flag guarded by a lock on this object.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class RequestItemBinding extends DialogActionBinding {

    /**
     * Maps view ids to indexes in the array that mapBindings returns; index 0 belongs to the root
     * CardView, so the eleven ids use 1 to 11.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.request_view, 1);
        viewIdMap.put(R.id.header, 2);
        viewIdMap.put(R.id.image_frame, 3);
        viewIdMap.put(R.id.img_profile, 4);
        viewIdMap.put(R.id.txtUsernameInitials, 5);
        viewIdMap.put(R.id.userdetail, 6);
        viewIdMap.put(R.id.lbl_name, 7);
        viewIdMap.put(R.id.lbl_user_contact, 8);
        viewIdMap.put(R.id.lbl_date, 9);
        viewIdMap.put(R.id.btn_reject, 10);
        viewIdMap.put(R.id.btn_accept, 11);
    }

    /**
     * Starts with all bits set, so bindings count as pending until the first executeBindings
     * clears the flag to 0.
     */
    public long dirtyFlags = -1L;

    public RequestItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 12 covers the eleven mapped ids plus the root slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdMap));
    }

    // The layout's views are mapped once and then handed to the base binding.
    private RequestItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: btn_accept maps to 11,
        // so bindings[11] is passed first as a Button.
        super(bindingComponent, root,
                (Button) bindings[11],
                (Button) bindings[10],
                (TextView) bindings[2],
                (TextView) bindings[9],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[5]);
        RelativeLayout imageFrame = (RelativeLayout) bindings[3];
        ImageView profileImage = (ImageView) bindings[4];
        ConstraintLayout requestView = (ConstraintLayout) bindings[1];
        ConstraintLayout userDetail = (ConstraintLayout) bindings[6];
        ((CardView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set to 1 even right after a clear, so hasPendingBindings reports true until the
            // scheduled executeBindings runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
