/*
 * Holds a list and two title text views for the layout_short_video_rv layout. The constructor
 * stores the views that a subclass locates, and inflate creates the binding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractTextListBinding extends ViewDataBinding {
  // Assigned once by the static initializer
  public static final int STATIC_INIT_MARKER;

  public final RecyclerView myRecyclerView;

  public final AppCompatTextView myTitle;

  public final AppCompatTextView myTitle2;

  static {
    STATIC_INIT_MARKER = 0;
  }

  public AbstractTextListBinding(Object _bindingComponent, View _root,
      RecyclerView myRecyclerView, AppCompatTextView myTitle, AppCompatTextView myTitle2) {
    // The 0 tells the superclass there are no observable fields to listen to.
    super(_bindingComponent, _root, 0);
    this.myRecyclerView = myRecyclerView;
    this.myTitle = myTitle;
    this.myTitle2 = myTitle2;
  }

  /**
   * Inflates layout_short_video_rv with the default binding component; the library's mapper
   * decides which concrete subclass is built.
   */
  public static AbstractTextListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AbstractTextListBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.layout_short_video_rv, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
