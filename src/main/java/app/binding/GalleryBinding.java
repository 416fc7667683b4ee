/*
 * Concrete binding for the gallery layout. mapBindings collects six slots from the view tree, and
 * the private constructor casts four of them into GalleryBaseBinding. dirtyFlags tracks a pending
 * rebind, which executeBindings clears without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

@SuppressWarnings("unchecked")
public final class GalleryBinding extends GalleryBaseBinding {
    @Nullable
    private static final GalleryBaseBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot given here is the index the private constructor reads, so changing a number here
     * means changing the matching cast there.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.appbar_gallery, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.toolbar_title, 3);
        viewIdMap.put(R.id.btn_save_details, 4);
        viewIdMap.put(R.id.recyclerView, 5);
    }

    public GalleryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, viewIdMap));
    }

    private GalleryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Each cast fixes the view class the layout must use: if btn_save_details is not a Button
        // or the root is not a LinearLayout, construction throws ClassCastException.
        super(
                bindingComponent,
                root,
                ((Button) bindings[4]),
                ((RecyclerView) bindings[5]),
                ((Toolbar) bindings[2]),
                ((TextView) bindings[3]));
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        // Locks on this binding, the same monitor that invalidateAll and hasPendingBindings use
        // for dirtyFlags.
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
