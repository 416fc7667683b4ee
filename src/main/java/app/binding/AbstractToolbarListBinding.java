/*
 * Holds a toolbar and a list view for a layout whose concrete binding passes them in; with no
 * observable fields, it only stores these references.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractToolbarListBinding extends ViewDataBinding {
  public final RecyclerView myRecyclerView;

  public final Toolbar myToolbar;

  public AbstractToolbarListBinding(Object _bindingComponent, View _root,
      RecyclerView myRecyclerView, Toolbar myToolbar) {
    super(_bindingComponent, _root, 0);
    this.myRecyclerView = myRecyclerView;
    this.myToolbar = myToolbar;
  }
}
