/*
 * Binding for the selected-member row. A static table maps the row's three view ids to slots 1 to
 * 3, and mapBindings fills a four-slot array with the root LinearLayout in slot 0. The constructor
 * passes slots 1 to 3 to the base class as avUser, ivVerificationIcon and memberName. No variables
 * are bound, so executeBindings only clears the flag that invalidateAll sets.
 */
package com.beldetro.pro.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar;

/**
 * Binds group_selected_members_row. It binds no variables; the views are looked up by id.
 */
public class GroupSelectedMembersRowBindingImpl extends GroupSelectedMembersRowBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // These slot numbers must match the indices the constructor casts; changing one without the
    // other hands the wrong view to a field, or throws ClassCastException when the types differ.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.av_user, 1);
    sViewsWithIds.put(R.id.ivVerificationIcon, 2);
    sViewsWithIds.put(R.id.member_name, 3);
  }

  /**
   * Every bit set until the first executeBindings runs.
   */
  private long mDirtyFlags = -1;

  public GroupSelectedMembersRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the slot count: the root plus the three id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private GroupSelectedMembersRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (BeldeTroAvatar) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
