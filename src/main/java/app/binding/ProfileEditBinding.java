/*
 * Binds the views of a profile-editing layout whose root is a ScrollView. The public constructor
 * has mapBindings fill a 20-slot array using viewIds, with slot 0 the root. The private
 * constructor casts the slots into the superclass's fields in that class's parameter order and
 * marks the binding dirty. dirtyFlags is the only state: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reports it, each inside a synchronized block on this instance.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class ProfileEditBinding extends ActivityWelcomeBinding {
    /**
     * Set to -1 here, then 1 by the constructor's invalidateAll. Nonzero means pending.
     */
    public long dirtyFlags = -1;
    /**
     * Slots 1, 4, 8, 11 and 16 are filled by mapping but are not passed to the superclass.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.logo, 1);
        viewIds.put(R.id.txtWelcome, 2);
        viewIds.put(R.id.txt_detail_updated, 3);
        viewIds.put(R.id.profile_image, 4);
        viewIds.put(R.id.user_profile, 5);
        viewIds.put(R.id.camera_icon, 6);
        viewIds.put(R.id.btn_upload_img, 7);
        viewIds.put(R.id.username_layout, 8);
        viewIds.put(R.id.edtUser, 9);
        viewIds.put(R.id.userNameAvailable, 10);
        viewIds.put(R.id.guidelineUsername, 11);
        viewIds.put(R.id.update_profile, 12);
        viewIds.put(R.id.txtUsername, 13);
        viewIds.put(R.id.edit_user, 14);
        viewIds.put(R.id.txtWelcomeInfo, 15);
        viewIds.put(R.id.spinnerLanguageRL, 16);
        viewIds.put(R.id.spinnerLanguage, 17);
        viewIds.put(R.id.txt_update_password, 18);
        viewIds.put(R.id.btnContinue, 19);
    }

    public ProfileEditBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty slots is the root plus the nineteen ids, so adding an id needs this count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, viewIds));
    }

    private ProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is slot 19 as a Button, not slot 1. Each index must match the type of
        // the superclass parameter in the same position, or the cast throws.
        super(bindingComponent, root,
                (Button) bindings[19], (Button) bindings[7], (ImageView) bindings[6], (ImageView) bindings[14], (EditText) bindings[9], (Spinner) bindings[17], (TextView) bindings[3], (TextView) bindings[18], (TextView) bindings[13], (TextView) bindings[2], (TextView) bindings[15], (Button) bindings[12], (TextView) bindings[10], (ImageView) bindings[5]);
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind.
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
            // Any set bit, including the initial -1, counts as pending.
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
        // Uses the same lock as invalidateAll.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
