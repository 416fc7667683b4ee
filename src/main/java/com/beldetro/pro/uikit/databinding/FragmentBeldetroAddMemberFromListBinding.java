package com.beldetro.pro.uikit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of fragment_beldetro_add_member_from_list. The layout has no views with ids that code reads.
 */
public abstract class FragmentBeldetroAddMemberFromListBinding extends ViewDataBinding {

  protected FragmentBeldetroAddMemberFromListBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
