package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated ProfileEditBinding binding (layout activity_welcome): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class ProfileEditBindingBase extends ViewDataBinding {
    public final android.widget.Button btnContinue;
    public final android.widget.Button btnUploadImg;
    public final android.widget.ImageView cameraIcon;
    public final android.widget.ImageView editUser;
    public final android.widget.EditText edtUser;
    public final android.widget.Spinner spinnerLanguage;
    public final android.widget.TextView txtDetailUpdated;
    public final android.widget.TextView txtUpdatePassword;
    public final android.widget.TextView txtUsername;
    public final android.widget.TextView txtWelcome;
    public final android.widget.TextView txtWelcomeInfo;
    public final android.widget.Button updateProfile;
    public final android.widget.TextView userNameAvailable;
    public final android.widget.ImageView userProfile;

    protected ProfileEditBindingBase(Object bindingComponent, View root, android.widget.Button btnContinue, android.widget.Button btnUploadImg, android.widget.ImageView cameraIcon, android.widget.ImageView editUser, android.widget.EditText edtUser, android.widget.Spinner spinnerLanguage, android.widget.TextView txtDetailUpdated, android.widget.TextView txtUpdatePassword, android.widget.TextView txtUsername, android.widget.TextView txtWelcome, android.widget.TextView txtWelcomeInfo, android.widget.Button updateProfile, android.widget.TextView userNameAvailable, android.widget.ImageView userProfile) {
        super(bindingComponent, root, 0);
        this.btnContinue = btnContinue;
        this.btnUploadImg = btnUploadImg;
        this.cameraIcon = cameraIcon;
        this.editUser = editUser;
        this.edtUser = edtUser;
        this.spinnerLanguage = spinnerLanguage;
        this.txtDetailUpdated = txtDetailUpdated;
        this.txtUpdatePassword = txtUpdatePassword;
        this.txtUsername = txtUsername;
        this.txtWelcome = txtWelcome;
        this.txtWelcomeInfo = txtWelcomeInfo;
        this.updateProfile = updateProfile;
        this.userNameAvailable = userNameAvailable;
        this.userProfile = userProfile;
    }

    public static ProfileEditBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ProfileEditBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_welcome, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProfileEditBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ProfileEditBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_welcome, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ProfileEditBindingBase bind(View view) {
        return (ProfileEditBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_welcome);
    }
}
