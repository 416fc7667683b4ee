/*
 * Binds a post item layout. mapBindings fills 24 slots from a 23-entry id table, and the root
 * ConstraintLayout plus eight text views go to the base class. The layout has no variables, so
 * binding keeps just one dirty flag: invalidateAll sets it and schedules a pass, executeBindings
 * clears it, and hasPendingBindings reports whether it is set.
 */
package app.binding;

import android.view.View;

import com.jalrivan.app.R;

public final class PostItemBinding3 extends PostItemBindingBase {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.snippet_exo_player, 1);
        sViewsWithIds.put(R.id.layout_constraint, 2);
        sViewsWithIds.put(R.id.image_frame, 3);
        sViewsWithIds.put(R.id.ivAvatar, 4);
        sViewsWithIds.put(R.id.tvAvatar, 5);
        sViewsWithIds.put(R.id.llName, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.ivVerificationIcon, 8);
        sViewsWithIds.put(R.id.tvUserName, 9);
        sViewsWithIds.put(R.id.linearLayout, 10);
        sViewsWithIds.put(R.id.tv_location, 11);
        sViewsWithIds.put(R.id.tv_hash_tags, 12);
        sViewsWithIds.put(R.id.btnFollow, 13);
        sViewsWithIds.put(R.id.linearLayout7, 14);
        sViewsWithIds.put(R.id.ivLike, 15);
        sViewsWithIds.put(R.id.tvLikeCount, 16);
        sViewsWithIds.put(R.id.ivDislike, 17);
        sViewsWithIds.put(R.id.tvDislike, 18);
        sViewsWithIds.put(R.id.ivComment, 19);
        sViewsWithIds.put(R.id.tvComment, 20);
        sViewsWithIds.put(R.id.ivShare, 21);
        sViewsWithIds.put(R.id.tvCaption, 22);
        sViewsWithIds.put(R.id.tvReadMore, 23);
    }

    /**
     * Begins as all ones, which hasPendingBindings already treats as pending.
     */
    public long mDirtyFlags = -1L;

    public PostItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 24 is the slot count: slot 23, tvReadMore, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }

    private PostItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: 0, 5, 20, 18, 16, 11, 7,
        // 23, 9.
        super(bindingComponent, root
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[9]
        );

        // Clears the tag on the base class's rootLayout view after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Binding is scheduled, not run here; executeBindings then resets the flag.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Only an exact zero means nothing is pending.
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and discarded, since nothing here reads a variable.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is written to any view; clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
