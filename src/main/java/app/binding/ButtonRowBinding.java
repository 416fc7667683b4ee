/*
 * Declares a data-binding base class for a row layout that exposes seven child views as final
 * public fields, all set once by the constructor. Instances come from inflate, which passes the
 * layout resource to the library's inflateInternal together with the default binding component.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonRowBinding extends ViewDataBinding {
  /**
   * Zero because the row observes no local fields, and the constructor passes the same 0 to the
   * superclass.
   */
  public static final int LOCAL_FIELD_COUNT = 0;

  public final Button firstButton;

  public final Button secondButton;

  public final TextView titleText;

  public final ImageView avatarImage;

  public final TextView nameText;

  public final TextView contactText;

  public final LinearLayout container;

  public ButtonRowBinding(Object _bindingComponent, View _root,
      Button firstButton, Button secondButton, TextView titleText, ImageView avatarImage,
      TextView nameText, TextView contactText, LinearLayout container) {
    super(_bindingComponent, _root, 0);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.contactText = contactText;
    this.container = container;
  }

  public static ButtonRowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so with false the caller must add the returned
    // root to a parent itself.
    return ViewDataBinding.<ButtonRowBinding>inflateInternal(inflater,
        com.jalrivan.app.R.layout.item_followers_new, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
