/*
 * Binds the video list layout. mapBindings fills five slots, the RecyclerView and two text views
 * go to VideoListBaseBinding, and the header Flow helper is only cast. A single dirty flag marks
 * pending work: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

public final class VideoListBinding extends VideoListBaseBinding {

    public static final SparseIntArray viewIndexes;
    /**
     * -1 only until invalidateAll in the constructor sets 1; nonzero means pending.
     */
    public long dirtyFlags = -1L;

    public VideoListBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
        // 5 slots: the ConstraintLayout root at 0, then tvItemListLabelRT, tvSeeAll, header_flow
        // and rvVideos at 1 to 4.
        this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 5, null, viewIndexes));
    }

    private VideoListBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
        // Slot 4 comes first because the base takes the list before the title (slot 1) and the
        // see-all text (slot 2).
        super(paramDataBindingComponent, paramView, (RecyclerView) paramArrayOfObject[4], (AppCompatTextView) paramArrayOfObject[1], (AppCompatTextView) paramArrayOfObject[2]);
        // View without a field; the cast still checks its type
        Flow headerFlow = (Flow) paramArrayOfObject[3];
        ((ConstraintLayout) paramArrayOfObject[0]).setTag(null);
        setRootTag(paramView);
        // Marks the binding pending right after construction.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
            // Resetting the flag is the whole pass; nothing is bound to the views.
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
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        // No observable fields are registered, so changes never trigger a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int paramInt, Object paramObject) {
        // Accepts any variable ID and discards the value.
        return true;
    }

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.tvItemListLabelRT, 1);
        viewIndexes.put(R.id.tvSeeAll, 2);
        viewIndexes.put(R.id.header_flow, 3);
        viewIndexes.put(R.id.rvVideos, 4);
    }
}
