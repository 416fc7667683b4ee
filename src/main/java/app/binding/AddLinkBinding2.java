/*
 * Binds the add-link screen layout without writing any values to its views. The public constructor
 * has mapBindings collect nine view slots, using viewIndexes to place views found by ID. The
 * private constructor then hands eight of those views to AddLinkBinding and tags the root. The
 * only state is dirtyFlags: invalidateAll sets it and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class AddLinkBinding2
        extends AddLinkBinding {

    /**
     * Maps each layout view ID to its slot in the array that mapBindings returns; slot 0 is the
     * root and has no entry here.
     */
    public static final SparseIntArray viewIndexes;
    /**
     * Starts at -1, but the constructor's final invalidateAll replaces it with 1; any nonzero
     * value means a binding pass is pending.
     */
    public long dirtyFlags = -1L;

    public AddLinkBinding2(DataBindingComponent paramDataBindingComponent, View paramView) {
        // The 9 is the array length, so slots run 0 to 8, matching the highest index in
        // viewIndexes.
        this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 9, null, viewIndexes));
    }

    private AddLinkBinding2(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
        // Slots reach the superclass in its parameter order, not slot order: slot 2 (btn_showcase)
        // comes first and slot 1 (toolbar) comes sixth.
        super(paramDataBindingComponent, paramView, (TextView) paramArrayOfObject[2], (EditText) paramArrayOfObject[3], (ImageView) paramArrayOfObject[5], (LinearLayout) paramArrayOfObject[6], (LinearLayout) paramArrayOfObject[4], (Toolbar) paramArrayOfObject[1], (TextView) paramArrayOfObject[8]);
        // View without a field; the cast still checks its type
        ImageView validIcon = (ImageView) paramArrayOfObject[7];
        ((LinearLayout) paramArrayOfObject[0]).setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can find it from that view.
        setRootTag(paramView);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass; no view is written.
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
        // Runs after the lock is released, so the flag is already set when the rebind is
        // scheduled.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int paramInt, Object paramObject) {
        // Reports any variable ID as accepted and keeps no value.
        return true;
    }

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.toolbar, 1);
        viewIndexes.put(R.id.btn_showcase, 2);
        viewIndexes.put(R.id.et_link, 3);
        viewIndexes.put(R.id.linearThumb, 4);
        viewIndexes.put(R.id.imageRightthumb, 5);
        viewIndexes.put(R.id.linear_not_valid, 6);
        viewIndexes.put(R.id.img_valid, 7);
        viewIndexes.put(R.id.txt_valid_link, 8);
    }
}
