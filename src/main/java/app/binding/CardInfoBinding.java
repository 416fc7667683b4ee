/*
 * Declares a data-binding base that keeps six views of one card layout in final public fields. The
 * constructor passes the binding component and root to ViewDataBinding and stores each view, so
 * subclasses and callers reach the views directly without looking them up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CardInfoBinding extends ViewDataBinding {

  /**
   * Passed to ViewDataBinding as the local field count, so zero means this binding tracks no
   * observable fields.
   */
  public static final int NO_FLAG = 0;

  // views
  @NonNull
  public final androidx.cardview.widget.CardView card;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView avatarImage;
  @NonNull
  public final android.widget.ImageView iconView;
  @NonNull
  public final android.widget.TextView labelText;
  @NonNull
  public final android.widget.TextView valueText;
  @NonNull
  public final android.widget.TextView footerText;

  public CardInfoBinding(Object bindingComponent, View root,
      androidx.cardview.widget.CardView card,
      androidx.appcompat.widget.AppCompatImageView avatarImage, android.widget.ImageView iconView,
      android.widget.TextView labelText, android.widget.TextView valueText,
      android.widget.TextView footerText) {
    super(bindingComponent, root, NO_FLAG);
    this.card = card;
    this.avatarImage = avatarImage;
    this.iconView = iconView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

}
