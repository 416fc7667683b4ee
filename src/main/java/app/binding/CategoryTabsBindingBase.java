/*
 * Holds the four views of the tab layout as final fields, fixed once by the concrete binding that
 * maps them from the inflated tree.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CategoryTabsBindingBase extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView scrollContainer;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final RadioButton firstTab;

  @NonNull
  public final RadioButton secondTab;

  public CategoryTabsBindingBase(@NonNull Object _bindingComponent, @NonNull View _root,
      @NonNull HorizontalScrollView scrollContainer,
      @NonNull RadioGroup tabGroup, @NonNull RadioButton firstTab, @NonNull RadioButton secondTab) {
    // The 0 tells ViewDataBinding that this binding observes no local fields.
    super(_bindingComponent, _root, 0);
    this.scrollContainer = scrollContainer;
    this.tabGroup = tabGroup;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
  }

  /**
   * Public constant of 0, not read by any code shown.
   */
  public static final int DEFAULT_POSITION = 0;
}
