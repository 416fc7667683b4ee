/*
 * Binds the expert post layout. mapBindings fills 14 slots, with slot 0 as the root LinearLayout,
 * and only the text views in slots 7, 8 and 6 reach the base class, in that order. The included
 * header in slot 1 gets its own binding when present. Rebinding only clears a dirty flag, since
 * nothing is bound from data.
 */
package app.binding;

import android.view.View;

import com.jalrivan.app.R;

public final class ExpertPostBinding extends PostInfoBaseBinding {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.expert_header, 1);
        sViewsWithIds.put(R.id.post_exo_player, 2);
        sViewsWithIds.put(R.id.expert_bg, 3);
        sViewsWithIds.put(R.id.tvCaption, 4);
        sViewsWithIds.put(R.id.location_hashTags, 5);
        sViewsWithIds.put(R.id.tv_location, 6);
        sViewsWithIds.put(R.id.tv_hash_tags, 7);
        sViewsWithIds.put(R.id.tv_likes, 8);
        sViewsWithIds.put(R.id.likeTextView, 9);
        sViewsWithIds.put(R.id.iv_like, 10);
        sViewsWithIds.put(R.id.commentTextView, 11);
        sViewsWithIds.put(R.id.iv_comment, 12);
        sViewsWithIds.put(R.id.shareTextView, 13);
    }

    public long mDirtyFlags = -1L;

    public ExpertPostBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 covers slots 0 through 13, matching the shareTextView entry at 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ExpertPostBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[6]
        );

        // bind the included header layout, if present
        if (bindings[1] != null) {
            ExpertHeaderBinding.bind((View) bindings[1]);
        }
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Registers this binding on the root so the root view leads back to it.
        setRootTag(root);

        // Called after the tags are cleared, so the first pending rebind sees a finished binding.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag, including the initial -1, counts as pending.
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
        // Returns false because no observable field is registered.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
