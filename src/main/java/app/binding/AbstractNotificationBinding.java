/*
 * Declares the binding for the interaction-notification screen. It holds the no-result image, the
 * loading indicator's nested binding and the notification list, and exposes the image and the
 * indicator through getters. The static inflate method builds the layout through the data binding
 * library, which chooses the concrete binding class, and a subclass supplies the views through the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractNotificationBinding extends ViewDataBinding {
  // Assigned once by the static initializer
  public static final int STATIC_INIT_MARKER;

  public final AppCompatImageView ivNoResult;

  public final RecyclerView rvInteractionNotification;

  public final LoadingIndicatorBinding pbNotificationInteraction;

  /** The loading indicator (pbNotificationInteraction), under the name the page callback reads. */
  public final LoadingIndicatorBinding getLoader() {
    return pbNotificationInteraction;
  }

  /** The no-result image (ivNoResult), under the name the page callback reads. */
  public final AppCompatImageView getEmptyImage() {
    return ivNoResult;
  }

  static {
    STATIC_INIT_MARKER = 0;
  }

  public AbstractNotificationBinding(Object _bindingComponent, View _root,
      AppCompatImageView ivNoResult, LoadingIndicatorBinding pbNotificationInteraction,
      RecyclerView rvInteractionNotification) {
    // The 0 tells ViewDataBinding there are no observable fields, so no property changes are
    // watched.
    super(_bindingComponent, _root, 0);
    this.ivNoResult = ivNoResult;
    this.pbNotificationInteraction = pbNotificationInteraction;
    this.rvInteractionNotification = rvInteractionNotification;
  }

  /**
   * Inflates fragment_interaction_notification with the library's default binding component; when
   * attachToRoot is false, root only supplies layout parameters.
   */
  public static AbstractNotificationBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<AbstractNotificationBinding>inflateInternal(inflater,
        com.jalrivan.app.R.layout.fragment_interaction_notification, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
