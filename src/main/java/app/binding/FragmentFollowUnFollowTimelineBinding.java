package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wang.avi.AVLoadingIndicatorView;

/**
 * Base of the generated binding of fragment_follow_un_follow_timeline, for layouts with a scroll view, a loading indicator, an empty-state image and a list.
 * Subclasses map the views and pass them in.
 */
public abstract class FragmentFollowUnFollowTimelineBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  /** The scroll view. */
  @NonNull
  public final NestedScrollView scrollView;

  /** The loading indicator. */
  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  /** The empty image. */
  @NonNull
  public final ImageView emptyImage;

  /** The recycler view. */
  @NonNull
  public final RecyclerView recyclerView;

  static {
    DEFAULT_VALUE = 0;
  }

  public FragmentFollowUnFollowTimelineBinding(Object _bindingComponent, View _root, NestedScrollView scrollView, AVLoadingIndicatorView loadingIndicator,
      ImageView emptyImage, RecyclerView recyclerView) {
    // The 0 is the count of observable fields, so this binding never receives field-change
    // callbacks.
    super(_bindingComponent, _root, 0);
    this.scrollView = scrollView;
    this.loadingIndicator = loadingIndicator;
    this.emptyImage = emptyImage;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentFollowUnFollowTimelineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentFollowUnFollowTimelineBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.fragment_follow_un_follow_timeline, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFollowUnFollowTimelineBinding bind(@NonNull View view) {
    return (FragmentFollowUnFollowTimelineBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.fragment_follow_un_follow_timeline);
  }
}
