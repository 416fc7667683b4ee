/*
 * Binds the views of a feedback layout that holds a success panel and a feedback form. The public
 * constructor fills a 14-slot array through mapBindings using viewIds, with slot 0 the root. The
 * private constructor casts the slots in the superclass's parameter order and then marks the
 * binding dirty. dirtyFlags is the only state: invalidateAll sets it to 1, executeBindings clears
 * it to 0 and hasPendingBindings reports whether it is nonzero, each under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

public final class FeedbackBinding2 extends FeedbackBinding {
    /**
     * Starts at -1 and becomes 1 in the constructor. Any nonzero value means a rebind is pending.
     */
    public long dirtyFlags = -1;
    /**
     * Slots 2 and 8 are filled by mapBindings but never passed to the superclass.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.relative_success, 2);
        viewIds.put(R.id.thankyou_text, 3);
        viewIds.put(R.id.text_description, 4);
        viewIds.put(R.id.go_to_home, 5);
        viewIds.put(R.id.linear_feedback, 6);
        viewIds.put(R.id.txt_leave_feedback, 7);
        viewIds.put(R.id.feedback_box, 8);
        viewIds.put(R.id.et_feedback, 9);
        viewIds.put(R.id.limitTitle, 10);
        viewIds.put(R.id.txt_photos_videos, 11);
        viewIds.put(R.id.recyclerView, 12);
        viewIds.put(R.id.btSave, 13);
    }

    public FeedbackBinding2(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots is the root plus the thirteen ids, so a new id needs this count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIds));
    }

    private FeedbackBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order: the first is slot 13 as an
        // AppCompatButton and the toolbar is slot 1 in ninth place.
        super(bindingComponent, root,
                (AppCompatButton) bindings[13], (EditText) bindings[9], (AppCompatButton) bindings[5], (TextView) bindings[10], (LinearLayout) bindings[6], (RecyclerView) bindings[12], (TextView) bindings[4], (TextView) bindings[3], (Toolbar) bindings[1], (TextView) bindings[7], (TextView) bindings[11]);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
            // Both -1 and 1 are nonzero, so a freshly built binding reports pending until
            // executeBindings runs.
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
        // Clears under the same lock that invalidateAll sets under.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
