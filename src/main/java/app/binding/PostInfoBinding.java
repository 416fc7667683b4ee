/*
 * Concrete binding for the post info layout. mapBindings fills 14 slots, and the private
 * constructor passes the hashtag, likes and location text views to PostInfoBaseBinding and binds
 * the included header separately. dirtyFlags tracks a pending rebind, which executeBindings clears
 * without updating any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

@SuppressWarnings("unchecked")
public final class PostInfoBinding extends PostInfoBaseBinding {
    @Nullable
    private static final PostInfoBaseBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids in slots 1 to 13 plus the root in slot 0, hence 14 in the public constructor.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.expert_header, 1);
        viewIdMap.put(R.id.post_exo_player, 2);
        viewIdMap.put(R.id.expert_bg, 3);
        viewIdMap.put(R.id.tvCaption, 4);
        viewIdMap.put(R.id.location_hashTags, 5);
        viewIdMap.put(R.id.tv_location, 6);
        viewIdMap.put(R.id.tv_hash_tags, 7);
        viewIdMap.put(R.id.tv_likes, 8);
        viewIdMap.put(R.id.likeTextView, 9);
        viewIdMap.put(R.id.iv_like, 10);
        viewIdMap.put(R.id.commentTextView, 11);
        viewIdMap.put(R.id.iv_comment, 12);
        viewIdMap.put(R.id.shareTextView, 13);
    }

    public PostInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, viewIdMap));
    }

    private PostInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots 7, 8 and 6 go to hashTagsText, likesText and locationText in that order:
        // tv_hash_tags, tv_likes and tv_location.
        super(
                bindingComponent,
                root,
                ((TextView) bindings[7]),
                ((TextView) bindings[8]),
                ((TextView) bindings[6]));
        // The header is an included layout and is bound on its own when present.
        Object expertHeader = bindings[1];
        // The check keeps bind from being called with null when the layout has no expert_header
        // view and slot 1 stays empty.
        if (expertHeader != null) {
            ExpertHeaderBinding.bind((View) expertHeader);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        // Tags the root with this binding; invalidateAll then marks it dirty and schedules
        // executeBindings.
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
