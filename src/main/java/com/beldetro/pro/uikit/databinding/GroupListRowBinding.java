package com.beldetro.pro.uikit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of group_list_row. The layout has no views with ids that code reads.
 */
public abstract class GroupListRowBinding extends ViewDataBinding {

  protected GroupListRowBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
