/*
 * Concrete binding for a top-posts screen under a CoordinatorLayout root. mapBindings fills 18
 * slots, and the private constructor casts thirteen of them to their view classes and passes them
 * to MentionFetchCallback. dirtyFlags tracks a pending rebind. No variables or observable fields
 * exist, so executeBindings only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

@SuppressWarnings("unchecked")
public final class TopPostsBinding extends MentionFetchCallback {
    @Nullable
    private static final MentionFetchCallback.IncludedLayouts sIncludes = null;
    /**
     * Seventeen ids take slots 1 to 17 and the root takes slot 0, which is why 18 is passed to
     * mapBindings.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Begins at -1 and becomes 1 through the constructor's invalidateAll; only executeBindings
     * sets it to 0.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.appBarLayout, 1);
        viewIdMap.put(R.id.clUserInfoMain, 2);
        viewIdMap.put(R.id.ivLocation, 3);
        viewIdMap.put(R.id.clUserInfo, 4);
        viewIdMap.put(R.id.tvVideoCounts, 5);
        viewIdMap.put(R.id.tvVideos, 6);
        viewIdMap.put(R.id.btnFollow, 7);
        viewIdMap.put(R.id.tvFollowedBy, 8);
        viewIdMap.put(R.id.viewLineBelowUserDetails, 9);
        viewIdMap.put(R.id.tvTopPosts, 10);
        viewIdMap.put(R.id.toolbar, 11);
        viewIdMap.put(R.id.ivBackBtnToolbar, 12);
        viewIdMap.put(R.id.txtTitleOnToolbar, 13);
        viewIdMap.put(R.id.viewLineTop, 14);
        viewIdMap.put(R.id.errorMessage, 15);
        viewIdMap.put(R.id.rvTopPosts, 16);
        viewIdMap.put(R.id.minisPageProgress, 17);
    }

    public TopPostsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, viewIdMap));
    }

    /**
     * The casts fix the classes the layout must use: btnFollow a Button, clUserInfoMain a
     * ConstraintLayout, minisPageProgress a LinearLayout, rvTopPosts a RecyclerView and the root a
     * CoordinatorLayout; a mismatch throws ClassCastException.
     */
    private TopPostsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Arguments run in alphabetical order of their ids, from btnFollow to viewLineTop, not in
        // slot order; match each to its superclass parameter by position and to its view by the
        // bracketed slot.
        super(
                bindingComponent,
                root,
                ((Button) bindings[7]),
                ((ConstraintLayout) bindings[2]),
                ((TextView) bindings[15]),
                ((ImageView) bindings[12]),
                ((LinearLayout) bindings[17]),
                ((RecyclerView) bindings[16]),
                ((TextView) bindings[8]),
                ((TextView) bindings[10]),
                ((TextView) bindings[5]),
                ((TextView) bindings[6]),
                ((TextView) bindings[13]),
                ((View) bindings[9]),
                ((View) bindings[14]));
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Tags the root with this binding, then invalidateAll requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }
}
