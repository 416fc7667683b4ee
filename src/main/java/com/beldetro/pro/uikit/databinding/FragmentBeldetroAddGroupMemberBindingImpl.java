/*
 * Binds the add-group-member layout. A static table assigns its ten id'd views to slots, and the
 * constructor casts those slots into the superclass fields. A two-bit dirty mask tracks pending
 * work: bit 0 marks the user list as changed and bit 1 marks a full rebind. setVariable routes
 * userList to setUserList, onFieldChange turns a whole-list change into bit 0, and executeBindings
 * clears the mask without writing to any view.
 */
package com.beldetro.pro.uikit.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.uikit.BR;

public class FragmentBeldetroAddGroupMemberBindingImpl extends FragmentBeldetroAddGroupMemberBinding {

    private static final   ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final  android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers, not field order, decide the casts below: btn_add is slot 10 and becomes
        // the second view argument.
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.add_member_toolbar, 1);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.searchbar_view, 2);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.search_bar, 3);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.clear_search, 4);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.selected_user, 5);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.next_screen, 6);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.txt_select_members, 7);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.view, 8);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.rv_user_list, 9);
        sViewsWithIds.put(com.beldetro.pro.uikit.R.id.btn_add, 10);
    }

    private long mDirtyFlags = -1L;

    private final RelativeLayout mboundView0;
    public FragmentBeldetroAddGroupMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentBeldetroAddGroupMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one observable slot; local field id 0 is the user list, as the switch in
        // onFieldChange expects.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.google.android.material.chip.ChipGroup) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the full-rebind flag, replacing any pending user list bit;
                // hasPendingBindings then reports true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this binding has no such
        // variable.
        if (BR.userList == variableId) {
            setUserList((androidx.databinding.ObservableList<com.beldetro.pro.models.User>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserList(androidx.databinding.ObservableList<com.beldetro.pro.models.User> UserList) {
        // Stores the reference in the superclass field; getUserList returns it as given.
        this.mUserList = UserList;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserList((androidx.databinding.ObservableList<com.beldetro.pro.models.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserList(androidx.databinding.ObservableList<com.beldetro.pro.models.User> UserList, int fieldId) {
        // BR._all means the whole list changed: the mask goes from 0x0 to 0x1 and true asks for a
        // rebind. Any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears both bits at once; nothing here reads mUserList, so the views stay as the
            // layout left them.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): userList
        flag 1 (0x2L): null
    flag mapping end*/
}
