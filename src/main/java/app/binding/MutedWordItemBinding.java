/*
 * Concrete binding for a muted-word list item. mapBindings gathers seven slots, and the private
 * constructor passes the delete_muted_word button and the txt_mutedword text to ButtonTextBinding.
 * dirtyFlags tracks pending rebinds, which executeBindings clears without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

@SuppressWarnings("unchecked")
public final class MutedWordItemBinding extends ButtonTextBinding {
    @Nullable
    private static final ButtonTextBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids in slots 1 to 6 plus the root in slot 0 give the array size 7 used by the public
     * constructor.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.rl_main, 1);
        viewIdMap.put(R.id.icon_mutedword, 2);
        viewIdMap.put(R.id.txt_mutedword, 3);
        viewIdMap.put(R.id.Update_muted_word, 4);
        viewIdMap.put(R.id.img_spin, 5);
        viewIdMap.put(R.id.delete_muted_word, 6);
    }

    public MutedWordItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, viewIdMap));
    }

    private MutedWordItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 6 (delete_muted_word) must be a Button, slot 3 (txt_mutedword) a TextView and the
        // root a LinearLayout, or the casts throw.
        super(
                bindingComponent,
                root,
                ((Button) bindings[6]),
                ((TextView) bindings[3]));
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and ignored.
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
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }
}
