/*
 * Binds the views of a post-details layout, including a loading indicator, categories, an
 * attachment, speakers and an owner header. The public constructor has mapBindings fill a 29-slot
 * array from the root. The private one casts each slot to the type the superclass stores, in the
 * superclass's parameter order, and then marks the binding dirty. dirtyFlags is the only state,
 * read and written under the instance lock: invalidateAll sets it to 1, executeBindings sets it to
 * 0 and hasPendingBindings reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;
import com.jalrivan.app.chipview.ChipView;
import com.wang.avi.AVLoadingIndicatorView;

public final class PostDetailsBinding extends PostDetailsBindingBase {
    /**
     * Starts at -1 and is replaced by 1 in the constructor. Any nonzero value means a rebind is
     * pending.
     */
    public long dirtyFlags = -1;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * these run from 1 to 28.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 11 is filled by mapping but is not among the views passed to the superclass.
        viewIds.put(R.id.progress_bar_rt_details, 1);
        viewIds.put(R.id.txtDesc, 2);
        viewIds.put(R.id.cancel_dialog, 3);
        viewIds.put(R.id.rtDescription, 4);
        viewIds.put(R.id.cat_outer_constraint, 5);
        viewIds.put(R.id.cat, 6);
        viewIds.put(R.id.chipAddedCategories, 7);
        viewIds.put(R.id.catNoData, 8);
        viewIds.put(R.id.ato, 9);
        viewIds.put(R.id.attachment_constraint, 10);
        viewIds.put(R.id.attachment_img, 11);
        viewIds.put(R.id.attachment_name, 12);
        viewIds.put(R.id.onstage, 13);
        viewIds.put(R.id.rv_speakers, 14);
        viewIds.put(R.id.clowner, 15);
        viewIds.put(R.id.image_frame, 16);
        viewIds.put(R.id.image_profile, 17);
        viewIds.put(R.id.lbl_name, 18);
        viewIds.put(R.id.ivVerificationIcon, 19);
        viewIds.put(R.id.lbl_usernamespeaker, 20);
        viewIds.put(R.id.lbl_panelist, 21);
        viewIds.put(R.id.banner, 22);
        viewIds.put(R.id.description, 23);
        viewIds.put(R.id.llUserHeader, 24);
        viewIds.put(R.id.progress, 25);
        viewIds.put(R.id.schedule, 26);
        viewIds.put(R.id.speakers, 27);
        viewIds.put(R.id.title, 28);
    }

    public PostDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // 29 slots is the root plus the 28 ids above. Adding an id to viewIds needs this count
        // raised to match.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, viewIds));
    }

    private PostDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ. The first argument is slot 9 as a TextView, and
        // the loading indicator in slot 1 is the seventeenth argument, so reordering viewIds means
        // re-checking every index and cast here.
        super(bindingComponent, root,
                (TextView) bindings[9], (ConstraintLayout) bindings[10], (TextView) bindings[12], (ImageView) bindings[3], (TextView) bindings[6], (TextView) bindings[8], (ConstraintLayout) bindings[5], (ChipView) bindings[7], (ConstraintLayout) bindings[15], (FrameLayout) bindings[16], (ImageView) bindings[17], (ImageView) bindings[19], (TextView) bindings[18], (TextView) bindings[21], (TextView) bindings[20], (TextView) bindings[13], (AVLoadingIndicatorView) bindings[1], (TextView) bindings[4], (RecyclerView) bindings[14], (TextView) bindings[2], (ImageView) bindings[22], (LinearLayout) bindings[23], (LinearLayout) bindings[24], (FrameLayout) bindings[25], (TextView) bindings[26], (LinearLayout) bindings[27], (TextView) bindings[28]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        // Sets dirtyFlags to 1 and asks the library to run executeBindings later.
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
            // The initial -1 and the 1 from invalidateAll are both nonzero, so a new binding
            // reports pending.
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
        // Holds the lock invalidateAll uses, so a concurrent invalidate is not overwritten halfway
        // through.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
