/*
 * Binds its layout: mapBindings fills 7 slots, with slot 0 as the root LinearLayout, and only the
 * text view in slot 3 goes to the base class. Binding work is limited to a dirty flag that
 * invalidateAll sets, executeBindings clears and hasPendingBindings reads.
 */
package app.binding;

import android.view.View;

import com.jalrivan.app.R;

public final class HomeFeedBinding2 extends RelativeTextBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relative_text, 1);
        sViewsWithIds.put(R.id.img_profile, 2);
        sViewsWithIds.put(R.id.edt1, 3);
        sViewsWithIds.put(R.id.img_video, 4);
        sViewsWithIds.put(R.id.swpl_home, 5);
        sViewsWithIds.put(R.id.recl_parent, 6);
    }

    public long mDirtyFlags = -1L;

    public HomeFeedBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 covers slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private HomeFeedBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.TextView) bindings[3]
        );

        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);

        // Schedules the first binding pass once construction is done.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // The lock keeps the flag consistent if invalidateAll and executeBindings run on different
        // threads.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
