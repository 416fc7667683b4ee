/*
 * Binds the privacy settings layout. mapBindings fills 22 slots, with ids mapped to slots 2
 * through 21; slots 0 and 1, the root RelativeLayout and an AppBarLayout, are not in the id table.
 * The included loading indicator and toolbar layouts in slots 3 and 2 are bound inline and passed
 * to the base class alongside the switches, labels and update button. Only a dirty flag moves
 * during binding.
 */
package app.binding;

import android.view.View;

import com.jalrivan.app.R;

public final class PrivacySettingsBinding extends PrivacySettingsBindingBase {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Numbering starts at 2 because slots 0 and 1 hold views that have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.prgb_privacy, 3);
        sViewsWithIds.put(R.id.lbl_privacy_massage, 4);
        sViewsWithIds.put(R.id.top_line, 5);
        sViewsWithIds.put(R.id.txt_account, 6);
        sViewsWithIds.put(R.id.switch_account_type, 7);
        sViewsWithIds.put(R.id.chk_date_of_birth, 8);
        sViewsWithIds.put(R.id.switch_DOB, 9);
        sViewsWithIds.put(R.id.chk_location, 10);
        sViewsWithIds.put(R.id.switch_location, 11);
        sViewsWithIds.put(R.id.chk_bio, 12);
        sViewsWithIds.put(R.id.switch_bio, 13);
        sViewsWithIds.put(R.id.bio_line, 14);
        sViewsWithIds.put(R.id.chk_interest, 15);
        sViewsWithIds.put(R.id.switch_interest, 16);
        sViewsWithIds.put(R.id.chk_language_known, 17);
        sViewsWithIds.put(R.id.switch_lanugage, 18);
        sViewsWithIds.put(R.id.chk_website_info, 19);
        sViewsWithIds.put(R.id.switch_websiteinfo, 20);
        sViewsWithIds.put(R.id.update, 21);
    }

    public long mDirtyFlags = -1L;

    public PrivacySettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 covers slots 0 through 21; slot 21 is the update button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }

    private PrivacySettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each ternary passes null to the base when its included layout is missing. For example,
        // no view in slot 3 gives a null loading-indicator argument, so readers of that field must
        // allow null.
        super(bindingComponent, root
                , (android.widget.RelativeLayout) bindings[0]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[4]
                , bindings[3] != null ? LoadingIndicatorBinding.bind((View) bindings[3]) : null
                , (androidx.appcompat.widget.SwitchCompat) bindings[7]
                , (androidx.appcompat.widget.SwitchCompat) bindings[13]
                , (androidx.appcompat.widget.SwitchCompat) bindings[9]
                , (androidx.appcompat.widget.SwitchCompat) bindings[16]
                , (androidx.appcompat.widget.SwitchCompat) bindings[18]
                , (androidx.appcompat.widget.SwitchCompat) bindings[11]
                , (androidx.appcompat.widget.SwitchCompat) bindings[20]
                , bindings[2] != null ? SaveSkipToolbarBinding.bind((View) bindings[2]) : null
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.Button) bindings[21]
        );

        this.rootLayout.setTag(null);
        // Both views held outside the id table have their tags cleared before the root tag is set.
        this.appBarLayout.setTag(null);
        setRootTag(root);

        // Last step, so the first rebind is queued only after all fields are assigned.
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
            // The check runs under the same lock that invalidateAll and executeBindings use.
            if (mDirtyFlags != 0) {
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
        // Always false, since no observable object is tracked.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
