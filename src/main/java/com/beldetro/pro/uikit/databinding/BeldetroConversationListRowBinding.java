package com.beldetro.pro.uikit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of beldetro_conversation_list_row. The layout has no views with ids that code reads.
 */
public abstract class BeldetroConversationListRowBinding extends ViewDataBinding {

  protected BeldetroConversationListRowBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
