/*
 * Maps the forward-message layout's eight views that have ids into the base binding's fields, and
 * records in mDirtyFlags whether a rebind is pending. setConversationList and invalidateAll set
 * flag bits and ask for a rebind. executeBindings later clears those bits without writing to any
 * view.
 */
package com.beldetro.pro.uikit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.beldetro.pro.models.Conversation;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.shared.comet_chat_conversations.BeldeTroConversations;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;

/**
 * Binds activity_beldetro_forward_message. The views are looked up by id; the conversationList variable is kept for the views that show it.
 */
public class ActivityBeldetroForwardMessageBindingImpl extends ActivityBeldetroForwardMessageBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each view id gets a fixed slot from 1 to 8 in the bindings array. Slot 0 is the root, which
    // is why mapBindings is asked for 9 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_forward, 1);
    sViewsWithIds.put(R.id.clear_search, 2);
    sViewsWithIds.put(R.id.forward_toolbar, 3);
    sViewsWithIds.put(R.id.rv_conversation_list, 4);
    sViewsWithIds.put(R.id.search_bar, 5);
    sViewsWithIds.put(R.id.searchbar_view, 6);
    sViewsWithIds.put(R.id.selected_user, 7);
    sViewsWithIds.put(R.id.selected_view, 8);
  }

  /**
   * Bit 0x1 marks a new conversationList and bit 0x2 a full invalidation. The value -1 sets every
   * bit until the constructor's invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1;

  public ActivityBeldetroForwardMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ActivityBeldetroForwardMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot numbers above, e.g. slot 4 is the conversation list view. Changing
    // a slot means changing both the map and this cast order.
    super(bindingComponent, root, 0, (Button) bindings[1], (ImageView) bindings[2], (MaterialToolbar) bindings[3], (BeldeTroConversations) bindings[4], (EditText) bindings[5], (RelativeLayout) bindings[6], (ChipGroup) bindings[7], (HorizontalScrollView) bindings[8]);
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view so that data binding lookups on that view find it.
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
      // True from a setter or invalidateAll until executeBindings resets the flags, e.g. 0x1 after
      // setConversationList.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setConversationList(@Nullable androidx.databinding.ObservableList<Conversation> conversationList) {
    this.mConversationList = conversationList;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super constructor is given zero local fields, so no observable is watched and there is
    // nothing to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
