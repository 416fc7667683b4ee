/*
 * Holds the views of the item_showcase layout: an image in a container, a description in an
 * AutoLinkTextView, details, post and time texts, a divider, and a showcase button in its own row.
 * The constructor fills nine fields from its arguments and then points container at the showcase
 * row. The static methods inflate or bind the layout through ViewDataBinding with the default
 * binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated PostItemBinding binding (layout item_showcase): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class BasePostItemBinding extends ViewDataBinding {
    public final android.widget.TextView btnShowcase;
    public final android.view.View divider;
    public final androidx.constraintlayout.widget.ConstraintLayout imageLinear;
    public final android.widget.ImageView imageView;
    public final android.widget.LinearLayout linearShowcase;
    public final com.luseen.autolinklibrary.AutoLinkTextView textDescription;
    public final android.widget.TextView textDetails;
    public final android.widget.TextView textPost;
    public final android.widget.TextView textTime;
    /** The showcase toggle's container (linearShowcase), under the name the click dispatchers read. */
    public final android.widget.LinearLayout container;

    /**
     * Arguments are assigned by position. btnShowcase, textDetails, textPost and textTime are all
     * TextViews, so their order matters.
     */
    protected BasePostItemBinding(Object bindingComponent, View root, android.widget.TextView btnShowcase, android.view.View divider, androidx.constraintlayout.widget.ConstraintLayout imageLinear, android.widget.ImageView imageView, android.widget.LinearLayout linearShowcase, com.luseen.autolinklibrary.AutoLinkTextView textDescription, android.widget.TextView textDetails, android.widget.TextView textPost, android.widget.TextView textTime) {
        super(bindingComponent, root, 0);
        this.btnShowcase = btnShowcase;
        this.divider = divider;
        this.imageLinear = imageLinear;
        this.imageView = imageView;
        this.linearShowcase = linearShowcase;
        this.textDescription = textDescription;
        this.textDetails = textDetails;
        this.textPost = textPost;
        this.textTime = textTime;
        // container is set from the same argument as linearShowcase, so both final fields always
        // name one view, and changing the visibility through one changes it for the other.
        this.container = linearShowcase;
    }

    public static BasePostItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BasePostItemBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_showcase, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BasePostItemBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<BasePostItemBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.item_showcase, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from item_showcase. The cast requires the binding that data
     * binding returns for it to extend this class.
     */
    public static BasePostItemBinding bind(View view) {
        return (BasePostItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.item_showcase);
    }
}
