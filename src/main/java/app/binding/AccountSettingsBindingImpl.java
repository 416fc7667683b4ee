/*
 * Binds the account-settings edit form layout to EditFormBinding without any data expressions. The
 * static id table tells mapBindings which array slot each view with an id lands in. The public
 * constructor builds that 27-slot array, and the private one casts chosen slots into the
 * superclass fields, binds two included layouts, clears tags and marks the binding dirty. After
 * that, invalidateAll, hasPendingBindings and executeBindings only move mDirtyFlags between 0x1
 * and 0 under the object's lock, because no view values are ever written.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalrivan.app.R;

public final class AccountSettingsBindingImpl extends EditFormBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slots 0 and 1 are not
     * listed, because those views are reached through their tags rather than their ids.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.update, 4);
        sViewsWithIds.put(R.id.ll_userName, 5);
        sViewsWithIds.put(R.id.txtChangeUsername, 6);
        sViewsWithIds.put(R.id.ettxt_username, 7);
        sViewsWithIds.put(R.id.userNameAvailable, 8);
        sViewsWithIds.put(R.id.update_username, 9);
        sViewsWithIds.put(R.id.guidelineUsername, 10);
        sViewsWithIds.put(R.id.restoreUsername, 11);
        sViewsWithIds.put(R.id.ll_email, 12);
        sViewsWithIds.put(R.id.txtChangeEmail, 13);
        sViewsWithIds.put(R.id.ettxt_email, 14);
        sViewsWithIds.put(R.id.update_email, 15);
        sViewsWithIds.put(R.id.guidelineEmail, 16);
        sViewsWithIds.put(R.id.ll_mobile, 17);
        sViewsWithIds.put(R.id.txtChangePhone, 18);
        sViewsWithIds.put(R.id.constraintPhone, 19);
        sViewsWithIds.put(R.id.et_country_code, 20);
        sViewsWithIds.put(R.id.ettxt_mobile, 21);
        sViewsWithIds.put(R.id.update_mobile, 22);
        sViewsWithIds.put(R.id.guidelinePhone, 23);
        sViewsWithIds.put(R.id.deactive_account2, 24);
        sViewsWithIds.put(R.id.btn_deactivate_account, 25);
        sViewsWithIds.put(R.id.txt_deactivate2, 26);
    }

    public AccountSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 27 is one more than the highest slot in sViewsWithIds (26), so every listed view has a
        // place. The null means no included layouts are mapped here, which is why slots 2 and 3
        // are bound by hand below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
    }
    private AccountSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Sixteen slots are passed in the order the superclass constructor declares them, not in
        // slot order. A slot whose view is absent stays null, and casting null does not throw.
        super(bindingComponent, root
            , (RelativeLayout) bindings[0]
            , (Button) bindings[25]
            , (TextView) bindings[24]
            , (Spinner) bindings[20]
            , (EditText) bindings[14]
            , (EditText) bindings[21]
            , (AppCompatEditText) bindings[7]
            , (Button) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[18]
            , (TextView) bindings[6]
            , (TextView) bindings[26]
            , (Button) bindings[15]
            , (Button) bindings[22]
            , (Button) bindings[9]
            , (TextView) bindings[8]
            );
        // the included layouts are bound, but their bindings are not kept
        if (bindings[3] != null) {
            // Slot 3 is the view with id progress_bar. The null check skips binding when the
            // layout has no such view.
            LoadingIndicatorBinding.bind((View) bindings[3]);
        }
        if (bindings[2] != null) {
            ToolbarLayoutBinding.bind((View) bindings[2]);
        }
        // Removes the tags that mapBindings used to find the root and slot 1. setRootTag then
        // stores this binding on the root view, so it can be looked up from that view.
        rootLayout.setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        setRootTag(root);
        // Starts from the dirty bit and schedules the first binding pass, so hasPendingBindings
        // reports true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever is set, including the all-ones start value, with the single
                // bit 0x1.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules a pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. It is true from construction until the first
            // executeBindings, and again after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored: the value is dropped and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass registers no observable fields, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flags, because the layout has no expressions and there is nothing to
            // write to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
