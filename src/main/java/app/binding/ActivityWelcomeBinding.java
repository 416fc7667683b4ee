/*
 * Holds the views of the activity_welcome layout: the profile image with change and save photo
 * buttons, the username text with an edit button, an input and its save button, a language
 * spinner, and several status and greeting texts. A generated subclass passes them to the
 * protected constructor. The static inflate and bind methods create or attach a binding through
 * ViewDataBinding with the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated ProfileEditBinding binding (layout activity_welcome), named by WelcomeActivity: one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
    public final android.widget.Button nextButton;
    public final android.widget.Button savePhotoButton;
    public final android.widget.ImageView changePhotoButton;
    public final android.widget.ImageView editUsernameButton;
    public final android.widget.EditText usernameInput;
    public final android.widget.Spinner languageSpinner;
    public final android.widget.TextView statusText;
    public final android.widget.TextView txtUpdatePassword;
    public final android.widget.TextView usernameText;
    public final android.widget.TextView greetingText;
    public final android.widget.TextView welcomeMessageText;
    public final android.widget.Button saveUsernameButton;
    public final android.widget.TextView usernameStatusText;
    public final android.widget.ImageView profileImage;

    /**
     * Views arrive by position, and several share a type, such as the TextViews and the Buttons in
     * first, second and twelfth place. The subclass must pass them in this exact order, or the
     * fields point at the wrong views with no compile error.
     */
    protected ActivityWelcomeBinding(Object bindingComponent, View root, android.widget.Button nextButton, android.widget.Button savePhotoButton, android.widget.ImageView changePhotoButton, android.widget.ImageView editUsernameButton, android.widget.EditText usernameInput, android.widget.Spinner languageSpinner, android.widget.TextView statusText, android.widget.TextView txtUpdatePassword, android.widget.TextView usernameText, android.widget.TextView greetingText, android.widget.TextView welcomeMessageText, android.widget.Button saveUsernameButton, android.widget.TextView usernameStatusText, android.widget.ImageView profileImage) {
        // The zero tells ViewDataBinding that this binding observes no fields of its own, so no
        // change listeners are set up.
        super(bindingComponent, root, 0);
        this.nextButton = nextButton;
        this.savePhotoButton = savePhotoButton;
        this.changePhotoButton = changePhotoButton;
        this.editUsernameButton = editUsernameButton;
        this.usernameInput = usernameInput;
        this.languageSpinner = languageSpinner;
        this.statusText = statusText;
        this.txtUpdatePassword = txtUpdatePassword;
        this.usernameText = usernameText;
        this.greetingText = greetingText;
        this.welcomeMessageText = welcomeMessageText;
        this.saveUsernameButton = saveUsernameButton;
        this.usernameStatusText = usernameStatusText;
        this.profileImage = profileImage;
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_welcome, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and does not attach, which leaves the caller to add the root view.
     */
    public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_welcome, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from activity_welcome. The cast requires the binding that data
     * binding returns for it to extend this class.
     */
    public static ActivityWelcomeBinding bind(View view) {
        return (ActivityWelcomeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_welcome);
    }
}
