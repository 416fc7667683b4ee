/*
 * Binds the key-moment preview item layout to ItemKeyMomentPreviewBinding, with no data
 * expressions. The id table places eight views into slots 1 to 8 of a nine-slot array built by
 * mapBindings. The private constructor hands six of them to the superclass, clears the tag on slot
 * 0 and schedules a first pass. The remaining methods only set and clear mDirtyFlags under the
 * object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalrivan.app.R;

public final class ModPreviewBindingImpl extends ItemKeyMomentPreviewBinding {

    /**
     * Slot 0 is not listed, because it holds the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cvPreview, 1);
        sViewsWithIds.put(R.id.ivPreview, 2);
        sViewsWithIds.put(R.id.cvModThumbnail, 3);
        sViewsWithIds.put(R.id.ivModThumb, 4);
        sViewsWithIds.put(R.id.tvModNameInitials, 5);
        sViewsWithIds.put(R.id.ivDot, 6);
        sViewsWithIds.put(R.id.txtKeyMomentTime, 7);
        sViewsWithIds.put(R.id.txtKeyMomentTitle, 8);
    }

    public ModPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is one more than the highest slot, 8. The null means there are no included layouts to
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ModPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order: 3, 4, 2, 5, 7,
        // then 8.
        super(bindingComponent, root
            , (CardView) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the dirty bit set, so hasPendingBindings returns true until the scheduled pass
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Turns the all-ones start value, or any later value, into the single bit 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means any bit is set: from construction or invalidateAll until
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ignores the variable and returns true whatever the id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so a field change never causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags; the layout has no expressions to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
