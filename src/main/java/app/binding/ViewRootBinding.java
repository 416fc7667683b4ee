/*
 * Wraps a root ViewGroup and a second view group as a ViewBinding, with kind choosing which view
 * class getRoot casts the root to.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ViewRootBinding implements ViewBinding {

  /** Root type: 0 for a RecyclerView, any other value for a FragmentContainerView. */
  public final int kind;
  public final ViewGroup root;

  public final ViewGroup container;

  @NonNull
  @Override
  public final View getRoot() {
    // Kind 0 casts root to RecyclerView and any other value casts it to FragmentContainerView. A
    // root of the other class throws ClassCastException.
    switch (kind) {
      case 0:
        return (RecyclerView) root;
      default:
        return (FragmentContainerView) root;
    }
  }

  public ViewRootBinding(ViewGroup rootView, ViewGroup childView, int kind) {
    this.kind = kind;
    this.root = rootView;
    this.container = childView;
  }
}
