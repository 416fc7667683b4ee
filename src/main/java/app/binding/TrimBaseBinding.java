/*
 * Typed holder for the fourteen views of activity_k3_video under data binding: four EditText
 * fields for input and ten TextView fields. A generated subclass passes the views to the protected
 * constructor. The static inflate and bind methods return that subclass through DataBindingUtil's
 * default component. Every field is final and set only in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated TrimDetailsBinding binding (layout activity_k3_video): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class TrimBaseBinding extends ViewDataBinding {
    public final android.widget.EditText edt1;
    public final android.widget.EditText hashtags;
    public final android.widget.EditText mobile;
    public final android.widget.TextView txtCancel;
    public final android.widget.TextView txtDuration;
    public final android.widget.TextView txtError;
    public final android.widget.TextView txtLength;
    public final android.widget.TextView txtLocation;
    public final android.widget.TextView txtMobile;
    public final android.widget.TextView txtSize;
    public final android.widget.TextView txtTimeDuration;
    public final android.widget.TextView txtTrim;
    public final android.widget.TextView txtUsername;
    public final android.widget.EditText user;

    protected TrimBaseBinding(Object bindingComponent, View root, android.widget.EditText edt1, android.widget.EditText hashtags, android.widget.EditText mobile, android.widget.TextView txtCancel, android.widget.TextView txtDuration, android.widget.TextView txtError, android.widget.TextView txtLength, android.widget.TextView txtLocation, android.widget.TextView txtMobile, android.widget.TextView txtSize, android.widget.TextView txtTimeDuration, android.widget.TextView txtTrim, android.widget.TextView txtUsername, android.widget.EditText user) {
        // Passing 0 as the local field count means no observable model is attached, so the text in
        // these views is only what callers set.
        super(bindingComponent, root, 0);
        this.edt1 = edt1;
        this.hashtags = hashtags;
        this.mobile = mobile;
        this.txtCancel = txtCancel;
        this.txtDuration = txtDuration;
        this.txtError = txtError;
        this.txtLength = txtLength;
        this.txtLocation = txtLocation;
        this.txtMobile = txtMobile;
        this.txtSize = txtSize;
        this.txtTimeDuration = txtTimeDuration;
        this.txtTrim = txtTrim;
        this.txtUsername = txtUsername;
        this.user = user;
    }

    /**
     * Returns the binding for a fresh inflation. When attachToRoot is false, the caller still has
     * to add getRoot() to a parent itself.
     */
    public static TrimBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<TrimBaseBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_k3_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form with a null root and no attaching, so the root element's
     * layout_ attributes are dropped.
     */
    public static TrimBaseBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<TrimBaseBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_k3_video, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from activity_k3_video; the default component's result is cast
     * to this type.
     */
    public static TrimBaseBinding bind(View view) {
        return (TrimBaseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_k3_video);
    }
}
