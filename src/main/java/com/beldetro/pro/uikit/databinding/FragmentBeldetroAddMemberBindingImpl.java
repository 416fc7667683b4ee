/*
 * Maps the add-member layout's six views that have ids into the base binding's fields and records
 * pending work in mDirtyFlags. setUserList raises bit 0x1 and invalidateAll sets 0x2.
 * executeBindings resets both bits without touching any view.
 */
package com.beldetro.pro.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;
import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_beldetro_add_member. The views are looked up by id; the userList variable is kept for the views that show it.
 */
public class FragmentBeldetroAddMemberBindingImpl extends FragmentBeldetroAddMemberBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 6 go to the views with ids and slot 0 goes to the root, which is why mapBindings
    // is asked for 7 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.add_member_toolbar, 1);
    sViewsWithIds.put(R.id.btn_add, 2);
    sViewsWithIds.put(R.id.clear_search, 3);
    sViewsWithIds.put(R.id.rv_user_list, 4);
    sViewsWithIds.put(R.id.search_bar, 5);
    sViewsWithIds.put(R.id.searchbar_view, 6);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1;

  public FragmentBeldetroAddMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private FragmentBeldetroAddMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot numbers: slot 1 is the toolbar, slot 2 the add button and slot 4
    // the user list. Keep the map and the casts in step.
    super(bindingComponent, root, 0, (MaterialToolbar) bindings[1], (MaterialButton) bindings[2], (ImageView) bindings[3], (RecyclerView) bindings[4], (EditText) bindings[5], (RelativeLayout) bindings[6]);
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setUserList(@Nullable ObservableList<User> userList) {
    // Stores the list and marks it changed; views are not touched until the requested rebind runs.
    this.mUserList = userList;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields go to the super constructor, so no observable is registered that could
    // report changes.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
