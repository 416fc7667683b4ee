/*
 * Binds a media row with data binding but no variables: the constructor collects seven views by
 * id, hands them to the base class as its fields, then marks the binding dirty so a first rebind
 * is scheduled. sViewsWithIds maps each view id to its slot in the array mapBindings fills; slot 0
 * is the root, hence 8 slots. A rebind only clears the dirty flag.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import app.binding.VideoTrimBindingBase;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.jalrivan.app.R;

/**
 * Data binding of item_scroll_media (a media item picked for a scroll, MediaSnippetAdapter's rows). The layout binds no
 * variables; the views with ids are handed on as VideoTrimBindingBase's fields.
 */
public class ScrollMediaItemBinding extends VideoTrimBindingBase {

    /**
     * Slot numbers must match the indexes the private constructor reads: btn_trim goes to slot 6,
     * which becomes the base's second view argument, so changing either side alone hands the wrong
     * view to a field.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attachment, 1);
        sViewsWithIds.put(R.id.frameVideotrim, 2);
        sViewsWithIds.put(R.id.playerView, 3);
        sViewsWithIds.put(R.id.img_play_icon, 4);
        sViewsWithIds.put(R.id.hiddenView, 5);
        sViewsWithIds.put(R.id.btn_trim, 6);
        sViewsWithIds.put(R.id.btn_delete, 7);
    }

    public final View rootView;

    private long mDirtyFlags = -1;

    public ScrollMediaItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ScrollMediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slots 1, 6, 2, 4, 3, 7,
        // 5.
        super(bindingComponent, root,
                (FrameLayout) bindings[1],
                (ImageView) bindings[6],
                (ImageView) bindings[2],
                (ImageView) bindings[4],
                (StyledPlayerView) bindings[3],
                (ImageView) bindings[7],
                (View) bindings[5]);
        this.rootView = (View) bindings[0];
        // Clears the tag mapBindings read from the root, then setRootTag stores this binding on
        // it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending; hasPendingBindings reads it under the
            // same lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id with true, storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset, as there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
}
