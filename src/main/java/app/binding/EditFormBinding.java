/*
 * Declares an abstract data-binding base for a form layout that holds sixteen views (text inputs,
 * a spinner, buttons and text labels) in final public fields. A subclass supplies views it has
 * already found, and the constructor passes the component and root to ViewDataBinding before
 * assigning each field once. The references therefore stay fixed for the binding's lifetime.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Constructor arguments are positional, so a subclass must pass every view in the declared order.
 * Swapping two views of the same type, such as two Button arguments, still compiles but wires the
 * wrong field.
 */
public abstract class EditFormBinding extends ViewDataBinding {

  // views
  @NonNull
  public final android.widget.RelativeLayout rootLayout;
  @NonNull
  public final android.widget.Button saveButton;
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.Spinner genderSpinner;
  @NonNull
  public final android.widget.EditText firstNameInput;
  @NonNull
  public final android.widget.EditText lastNameInput;
  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText emailInput;
  @NonNull
  public final android.widget.Button actionButton;

  @NonNull
  public final android.widget.TextView hintText;
  @NonNull
  public final android.widget.TextView errorText;
  @NonNull
  public final android.widget.TextView counterText;
  @NonNull
  public final android.widget.TextView labelText;
  @NonNull
  public final android.widget.Button cancelButton;
  @NonNull
  public final android.widget.Button nextButton;
  @NonNull
  public final android.widget.Button backButton;
  @NonNull
  public final android.widget.TextView footerText;

  public EditFormBinding(Object bindingComponent, View root,
      android.widget.RelativeLayout rootLayout, android.widget.Button saveButton,
      android.widget.TextView titleText, android.widget.Spinner genderSpinner,
      android.widget.EditText firstNameInput, android.widget.EditText lastNameInput,
      androidx.appcompat.widget.AppCompatEditText emailInput, android.widget.Button actionButton,
      android.widget.TextView hintText, android.widget.TextView errorText,
      android.widget.TextView counterText, android.widget.TextView labelText,
      android.widget.Button cancelButton, android.widget.Button nextButton,
      android.widget.Button backButton, android.widget.TextView footerText) {
    // The literal zero is the local field count, so no observable fields are registered for change
    // tracking.
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
    this.saveButton = saveButton;
    this.titleText = titleText;
    this.genderSpinner = genderSpinner;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.emailInput = emailInput;
    this.actionButton = actionButton;
    this.hintText = hintText;
    this.errorText = errorText;
    this.counterText = counterText;
    this.labelText = labelText;
    this.cancelButton = cancelButton;
    this.nextButton = nextButton;
    this.backButton = backButton;
    this.footerText = footerText;
  }

}
