package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Shared base for three layouts. Each constructor fills only the fields its layout has.
 */
public abstract class EditTitleBindingBase extends ViewDataBinding {
  @NonNull
  public final View firstField;

  /** The label. */
  @NonNull
  public final TextView label;

  /**
   * Typed Object because the layouts store different view types here. Stays null after the
   * AppCompatImageView constructor.
   */
  public Object secondField;

  public Object thirdField;

  /**
   * Unlike the other two constructors, this one takes the root first and the binding component
   * last.
   */
  public EditTitleBindingBase(View _root, View btClose, TextView label,
      TextView btSave, TextView edtTitle, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.firstField = btClose;
    this.label = label;
    this.secondField = btSave;
    this.thirdField = edtTitle;
  }

  public EditTitleBindingBase(Object _bindingComponent, View _root,
      AppCompatImageView btncloseCard, MaterialTextView tv) {
    super(_bindingComponent, _root, 0);
    this.firstField = btncloseCard;
    this.label = tv;
  }

  public EditTitleBindingBase(Object _bindingComponent, View _root,
      EditText firstInput, EditText secondInput, Guideline guideline, TextView label) {
    super(_bindingComponent, _root, 0);
    this.firstField = firstInput;
    this.secondField = secondInput;
    this.thirdField = guideline;
    this.label = label;
  }
}
