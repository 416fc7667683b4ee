/*
 * Abstract base that holds a video list, its title text and its see-all text, and that inflates
 * the layout_roundtables_rv layout through data binding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VideoListBaseBinding
  extends ViewDataBinding
{

  public static final int DEFAULT_ID;
  public final RecyclerView list;
  public final AppCompatTextView titleText;
  public final AppCompatTextView seeAllText;

  public VideoListBaseBinding(Object paramObject, View paramView, RecyclerView list, AppCompatTextView paramAppCompatTextView1, AppCompatTextView paramAppCompatTextView2)
  {
    // The 0 tells ViewDataBinding that no observable fields are tracked.
    super(paramObject, paramView, 0);
    this.list = list;
    titleText = paramAppCompatTextView1;
    seeAllText = paramAppCompatTextView2;
  }
  
  static {
      DEFAULT_ID = 0;
  }

  public static VideoListBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the result is whichever binding class data binding
    // creates for this layout, returned as this base type.
    return ViewDataBinding.<VideoListBaseBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.layout_roundtables_rv, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
