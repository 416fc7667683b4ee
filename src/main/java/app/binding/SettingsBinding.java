/*
 * Binds the settings screen layout. mapBindings fills 29 slots: the id table covers slots 2
 * through 28, while slots 0 and 1, the root RelativeLayout and a ConstraintLayout, come from
 * outside it. The included toolbar in slot 2 is bound inline, and the base class receives
 * twenty-four arguments in its own order. The layout has no variables, so binding only sets,
 * checks and clears a dirty flag under the instance lock.
 */
package app.binding;

import android.view.View;

import com.jalrivan.app.R;

public final class SettingsBinding extends SettingsBindingBase {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Starts at 2 because slots 0 and 1 are taken by views absent from this table.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.nudge, 3);
        sViewsWithIds.put(R.id.text_desc_layout, 4);
        sViewsWithIds.put(R.id.txt_account_settings, 5);
        sViewsWithIds.put(R.id.txt_invite, 6);
        sViewsWithIds.put(R.id.txt_language, 7);
        sViewsWithIds.put(R.id.txt_privacy_settings, 8);
        sViewsWithIds.put(R.id.txtBroadcast, 9);
        sViewsWithIds.put(R.id.txt_apps, 10);
        sViewsWithIds.put(R.id.txt_password, 11);
        sViewsWithIds.put(R.id.txt_muted_words_new, 12);
        sViewsWithIds.put(R.id.txt_muted_account, 13);
        sViewsWithIds.put(R.id.txt_blocked_accounts, 14);
        sViewsWithIds.put(R.id.txt_yapp, 15);
        sViewsWithIds.put(R.id.about_khule, 16);
        sViewsWithIds.put(R.id.constraintLayout5, 17);
        sViewsWithIds.put(R.id.txt_feedback, 18);
        sViewsWithIds.put(R.id.faq, 19);
        sViewsWithIds.put(R.id.tnc, 20);
        sViewsWithIds.put(R.id.pp, 21);
        sViewsWithIds.put(R.id.support, 22);
        sViewsWithIds.put(R.id.cg, 23);
        sViewsWithIds.put(R.id.take_down_policy, 24);
        sViewsWithIds.put(R.id.disclaimer, 25);
        sViewsWithIds.put(R.id.logout, 26);
        sViewsWithIds.put(R.id.constraintLayout6, 27);
        sViewsWithIds.put(R.id.version, 28);
    }

    public long mDirtyFlags = -1L;

    public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 29 covers slots 0 through 28, version being the last.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }

    private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 16 comes first and is cast to a plain View, with slot 0 second. A missing toolbar
        // view in slot 2 gives the base a null toolbar binding.
        super(bindingComponent, root
                , (android.view.View) bindings[16]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[19]
                , (android.widget.RelativeLayout) bindings[26]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[20]
                , bindings[2] != null ? SaveSkipToolbarBinding.bind((View) bindings[2]) : null
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[28]
        );

        // Both views outside the id table, rootLayout and the ConstraintLayout in slot 1, have
        // their tags cleared.
        this.rootLayout.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]).setTag(null);
        // Registered after the tags are cleared and before the first rebind is queued.
        setRootTag(root);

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
            // True from construction until the first executeBindings, since the flag never starts
            // at 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any id without storing it.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the entire binding pass; no view is written.
            mDirtyFlags = 0;
        }
    }
}
