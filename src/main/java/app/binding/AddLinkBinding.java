/*
 * Holds the views of the activity_showcase_add_link layout: a link input, a thumbnail image in its
 * own row, a row for links that are not valid, a valid-link text, a toolbar and a showcase button.
 * getEtLink hands out the link input under a second name. The static methods inflate or bind the
 * layout through ViewDataBinding with the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated AddLinkBinding2 binding (layout activity_showcase_add_link): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class AddLinkBinding extends ViewDataBinding {
    public final android.widget.TextView btnShowcase;
    public final android.widget.EditText editLink;
    public final android.widget.ImageView ivThumb;
    public final android.widget.LinearLayout linearNotValid;
    public final android.widget.LinearLayout linearThumb;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView txtValidLink;

    /** The link input (editLink), under the name the click router reads. */
    public final android.widget.EditText getEtLink() {
        // Returns the view itself, so work done through either name reaches the same input.
        return editLink;
    }

    /**
     * Arguments are assigned by position, and the subclass must pass them in this order. Because
     * getEtLink reads editLink, it returns whatever view came as the second view argument.
     */
    protected AddLinkBinding(Object bindingComponent, View root, android.widget.TextView btnShowcase, android.widget.EditText editLink, android.widget.ImageView ivThumb, android.widget.LinearLayout linearNotValid, android.widget.LinearLayout linearThumb, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView txtValidLink) {
        super(bindingComponent, root, 0);
        this.btnShowcase = btnShowcase;
        this.editLink = editLink;
        this.ivThumb = ivThumb;
        this.linearNotValid = linearNotValid;
        this.linearThumb = linearThumb;
        this.toolbar = toolbar;
        this.txtValidLink = txtValidLink;
    }

    public static AddLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AddLinkBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_showcase_add_link, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and leaves the root view unattached.
     */
    public static AddLinkBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<AddLinkBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_showcase_add_link, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static AddLinkBinding bind(View view) {
        return (AddLinkBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_showcase_add_link);
    }
}
