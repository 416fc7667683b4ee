package com.beldetro.pro.uikit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of fragment_beldetro_user_profile. The layout has no views with ids that code reads.
 */
public abstract class FragmentBeldetroUserProfileBinding extends ViewDataBinding {

  protected FragmentBeldetroUserProfileBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
