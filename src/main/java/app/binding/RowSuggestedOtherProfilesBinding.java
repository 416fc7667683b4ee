/*
 * Gives typed access to the views of the row_suggested_other_profiles layout through data binding.
 * A generated subclass passes the eight views to the constructor, which stores them in final
 * fields. inflate creates the layout and its binding in one step, while bind wraps a view that is
 * already inflated. Both go through DataBindingUtil's default component, so they return the
 * binding registered for that layout id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for a header with one button, three icons and four text views.
 */
public abstract class RowSuggestedOtherProfilesBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  public final Button btnFollow;

  public final ImageView leftIcon;

  public final ImageView centerIcon;

  public final ImageView rightIcon;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final TextView valueText;

  public final TextView captionText;

  public RowSuggestedOtherProfilesBinding(Object _bindingComponent, View _root,
      Button btnFollow, ImageView leftIcon, ImageView centerIcon, ImageView rightIcon,
      AppCompatTextView titleText, AppCompatTextView subtitleText, TextView valueText,
      TextView captionText) {
    // The third argument is the local field count. It must match LOCAL_FIELD_COUNT, which is 0
    // here.
    super(_bindingComponent, _root, 0);
    this.btnFollow = btnFollow;
    this.leftIcon = leftIcon;
    this.centerIcon = centerIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.captionText = captionText;
  }

  /**
   * Passing attachToRoot true adds the row to root at once. With false, root only supplies layout
   * parameters for the row's root element.
   */
  public static RowSuggestedOtherProfilesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RowSuggestedOtherProfilesBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.row_suggested_other_profiles, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from row_suggested_other_profiles, and the binding looked up for it is cast
   * to this type.
   */
  public static RowSuggestedOtherProfilesBinding bind(View view) {
    return (RowSuggestedOtherProfilesBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.row_suggested_other_profiles);
  }
}
