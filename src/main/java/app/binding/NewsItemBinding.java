/*
 * Binds the views of a news list item. The public constructor fills a 14-slot array through
 * mapBindings using viewIds, and the private one casts the slots into the superclass's fields. The
 * constructor then marks the binding dirty. dirtyFlags, guarded by the instance lock, is the only
 * state: invalidateAll sets it, executeBindings clears it and hasPendingBindings tests it.
 */
package app.binding;

import databinding.ItemForYouNewsBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class NewsItemBinding extends ItemForYouNewsBinding {
    /**
     * Set to -1 here and to 1 by the constructor's invalidateAll. Nonzero means a rebind is
     * pending.
     */
    public long dirtyFlags = -1;
    /**
     * Slots 4, 8 and 11 are mapped but not passed to the superclass. Every slot number must stay
     * below the 14 given to mapBindings.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.ivNewsThumbnail, 1);
        viewIds.put(R.id.ivNewsLogo, 2);
        viewIds.put(R.id.tvNewsUserName, 3);
        viewIds.put(R.id.ivDot, 4);
        viewIds.put(R.id.tvCreatedTime, 5);
        viewIds.put(R.id.tvNewsTitle, 6);
        viewIds.put(R.id.ivSettings, 7);
        viewIds.put(R.id.llReply, 8);
        viewIds.put(R.id.ibReply, 9);
        viewIds.put(R.id.tvReplyCount, 10);
        viewIds.put(R.id.llLike, 11);
        viewIds.put(R.id.ibLike, 12);
        viewIds.put(R.id.tvLikeCount, 13);
    }

    public NewsItemBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots is the root plus the thirteen ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIds));
    }

    private NewsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order: the first is slot 12 as an
        // ImageButton and the thumbnail, slot 1, comes fourth.
        super(bindingComponent, root,
                (ImageButton) bindings[12], (ImageButton) bindings[9], (AppCompatImageView) bindings[2], (ImageView) bindings[1], (ImageView) bindings[7], (TextView) bindings[5], (TextView) bindings[13], (AppCompatTextView) bindings[6], (TextView) bindings[3], (TextView) bindings[10]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so executeBindings later sets it to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears under the same lock invalidateAll uses.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
