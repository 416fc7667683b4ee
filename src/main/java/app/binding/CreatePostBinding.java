/*
 * Binds the post-creation layout. mapBindings fills 17 slots from a 16-entry id table, with slot 0
 * as the root, and the private constructor passes fourteen of those views to the base class in the
 * base's parameter order rather than slot order. The included progress layout in slot 1 is bound
 * separately. There are no variables, so invalidateAll, hasPendingBindings and executeBindings
 * only set, test and clear one dirty flag.
 */
package app.binding;

import databinding.ActivityAddHighlightMediaBinding;

import android.view.View;

import com.jalrivan.app.R;

public final class CreatePostBinding extends ActivityAddHighlightMediaBinding {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.prgb_post, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.btn_create, 3);
        sViewsWithIds.put(R.id.relative_text, 4);
        sViewsWithIds.put(R.id.img_profile, 5);
        sViewsWithIds.put(R.id.edt1, 6);
        sViewsWithIds.put(R.id.recl_parent, 7);
        sViewsWithIds.put(R.id.rellBottomActions, 8);
        sViewsWithIds.put(R.id.lbl_textbuzz, 9);
        sViewsWithIds.put(R.id.txtLength, 10);
        sViewsWithIds.put(R.id.ll_camera, 11);
        sViewsWithIds.put(R.id.btn_camera, 12);
        sViewsWithIds.put(R.id.txt_camera, 13);
        sViewsWithIds.put(R.id.ll_photo, 14);
        sViewsWithIds.put(R.id.btn_camera_intent, 15);
        sViewsWithIds.put(R.id.txt_photo, 16);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1, and
     * executeBindings brings it to 0.
     */
    public long mDirtyFlags = -1L;

    public CreatePostBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 slots cover indices 0 through 16, the highest id slot being 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private CreatePostBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.ImageButton) bindings[12]
                , (android.widget.ImageButton) bindings[15]
                , (android.widget.TextView) bindings[3]
                , (android.widget.EditText) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.RelativeLayout) bindings[0]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[16]
        );

        // bind the included progress layout, if present
        if (bindings[1] != null) {
            LoadingIndicatorBinding.bind((View) bindings[1]);
        }
        // Resets the searchBar view's tag to null before the binding is registered on the root.
        this.searchBar.setTag(null);
        setRootTag(root);

        // Runs last so the first scheduled rebind happens only after every view is in place.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing, as the layout declares no variables.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
