/*
 * Concrete binding for a feed post item. mapBindings fills a 24-slot array from the view tree, and
 * the private constructor hands the root ConstraintLayout and eight text views to
 * PostItemBindingBase. dirtyFlags records whether a rebind is pending. With no variables or
 * observable fields, executeBindings only resets that flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

@SuppressWarnings("unchecked")
public final class FeedItemBinding2 extends PostItemBindingBase {
    @Nullable
    private static final PostItemBindingBase.IncludedLayouts sIncludes = null;
    /**
     * Twenty-three ids map to slots 1 through 23; slot 0 is the root, which is why mapBindings is
     * asked for 24 slots.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts at -1 so the binding reads as dirty before the constructor's invalidateAll sets it to
     * 1; executeBindings brings it to 0.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.snippet_exo_player, 1);
        viewIdMap.put(R.id.layout_constraint, 2);
        viewIdMap.put(R.id.image_frame, 3);
        viewIdMap.put(R.id.ivAvatar, 4);
        viewIdMap.put(R.id.tvAvatar, 5);
        viewIdMap.put(R.id.llName, 6);
        viewIdMap.put(R.id.tvName, 7);
        viewIdMap.put(R.id.ivVerificationIcon, 8);
        viewIdMap.put(R.id.tvUserName, 9);
        viewIdMap.put(R.id.linearLayout, 10);
        viewIdMap.put(R.id.tv_location, 11);
        viewIdMap.put(R.id.tv_hash_tags, 12);
        viewIdMap.put(R.id.btnFollow, 13);
        viewIdMap.put(R.id.linearLayout7, 14);
        viewIdMap.put(R.id.ivLike, 15);
        viewIdMap.put(R.id.tvLikeCount, 16);
        viewIdMap.put(R.id.ivDislike, 17);
        viewIdMap.put(R.id.tvDislike, 18);
        viewIdMap.put(R.id.ivComment, 19);
        viewIdMap.put(R.id.tvComment, 20);
        viewIdMap.put(R.id.ivShare, 21);
        viewIdMap.put(R.id.tvCaption, 22);
        viewIdMap.put(R.id.tvReadMore, 23);
    }

    public FeedItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, viewIdMap));
    }

    private FeedItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Arguments follow the id names in alphabetical order (tvAvatar, tvComment, tvDislike,
        // tvLikeCount, tv_location, tvName, tvReadMore, tvUserName), not slot order, so match each
        // one to its superclass parameter by position and to its view by the bracketed slot.
        super(
                bindingComponent,
                root,
                ((ConstraintLayout) bindings[0]),
                ((TextView) bindings[5]),
                ((TextView) bindings[20]),
                ((TextView) bindings[18]),
                ((TextView) bindings[16]),
                ((TextView) bindings[11]),
                ((TextView) bindings[7]),
                ((TextView) bindings[23]),
                ((TextView) bindings[9]));
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Marks the root with this binding; invalidateAll then calls requestRebind, which
        // schedules executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Takes any variable id and reports it as handled without storing it.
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
