/*
 * Abstract data-binding base for the row_pending_profile_completion layout. It keeps an icon view
 * and a label view that a concrete subclass passes in. Its inflate and bind factories hand the
 * work to the data-binding runtime with the default component.
 */
package databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated binding of row_pending_profile_completion.
 * Base for an empty-state view made of an icon and a label, both supplied by subclasses.
 */
public abstract class RowPendingProfileCompletionBinding extends ViewDataBinding {
  /**
   * A blank static final that the static block below sets to 0.
   */
  public static final int DEFAULT_VALUE;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatTextView labelText;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * The views arrive as ivIcon and label and are kept as iconImage and labelText, so code holding
   * the binding must use the field names.
   */
  public RowPendingProfileCompletionBinding(Object _bindingComponent, View _root,
      ImageView ivIcon, AppCompatTextView label) {
    // 0 observable fields.
    super(_bindingComponent, _root, 0);
    this.iconImage = ivIcon;
    this.labelText = label;
  }

    /**
     * Unlike the requestaccess_dg binding, this class has no one-argument inflate, so callers
     * always name a parent and whether to attach to it.
     */
    public static RowPendingProfileCompletionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<RowPendingProfileCompletionBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.row_pending_profile_completion, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RowPendingProfileCompletionBinding bind(View view) {
        // The cast holds only for a root of row_pending_profile_completion, because the runtime
        // picks the binding class by that layout id.
        return (RowPendingProfileCompletionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.row_pending_profile_completion);
    }
}
