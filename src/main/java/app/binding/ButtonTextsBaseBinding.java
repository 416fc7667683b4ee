/*
 * Abstract data-binding base that keeps one Button and three TextViews of a layout in public final
 * fields. A subclass passes the views to the constructor, which sets each field once.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextsBaseBinding extends ViewDataBinding {
  public final Button actionButton;

  public final TextView footerText;

  public final TextView subtitleText;

  public final TextView titleText;

  public ButtonTextsBaseBinding(Object _bindingComponent, View _viewRoot,
      Button actionButton, TextView footerText,
      TextView subtitleText, TextView titleText) {
    // Zero tells ViewDataBinding that no observable fields are tracked.
    super(_bindingComponent, _viewRoot, 0);
    this.actionButton = actionButton;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
