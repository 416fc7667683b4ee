package com.beldetro.pro.uikit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of beldetro_group_member_row. The layout has no views with ids that code reads.
 */
public abstract class BeldetroGroupMemberRowBinding extends ViewDataBinding {

  protected BeldetroGroupMemberRowBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
