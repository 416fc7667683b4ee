/*
 * Gives typed access to the views of the activity_feedback screen: two AppCompatButtons, an
 * EditText, a LinearLayout, a RecyclerView, a Toolbar and five TextViews. The concrete subclass
 * hands each one to the protected constructor, which sets each final field once. The inflate
 * overloads create the layout and its binding together. The bind method attaches a binding to a
 * view already inflated from that layout. All of them use the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated FeedbackBinding2 binding (layout activity_feedback): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class FeedbackBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton btSave;
    public final android.widget.EditText etFeedback;
    public final androidx.appcompat.widget.AppCompatButton goToHome;
    public final android.widget.TextView limitTitle;
    public final android.widget.LinearLayout linearFeedback;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView textDescription;
    public final android.widget.TextView thankyouText;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView txtLeaveFeedback;
    public final android.widget.TextView txtPhotosVideos;

    /**
     * The 0 passed to the superclass means no observable local fields are watched. The views are
     * kept exactly as given.
     */
    protected FeedbackBinding(Object bindingComponent, View root, androidx.appcompat.widget.AppCompatButton btSave, android.widget.EditText etFeedback, androidx.appcompat.widget.AppCompatButton goToHome, android.widget.TextView limitTitle, android.widget.LinearLayout linearFeedback, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView textDescription, android.widget.TextView thankyouText, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView txtLeaveFeedback, android.widget.TextView txtPhotosVideos) {
        super(bindingComponent, root, 0);
        this.btSave = btSave;
        this.etFeedback = etFeedback;
        this.goToHome = goToHome;
        this.limitTitle = limitTitle;
        this.linearFeedback = linearFeedback;
        this.recyclerView = recyclerView;
        this.textDescription = textDescription;
        this.thankyouText = thankyouText;
        this.toolbar = toolbar;
        this.txtLeaveFeedback = txtLeaveFeedback;
        this.txtPhotosVideos = txtPhotosVideos;
    }

    /**
     * Inflates activity_feedback using root for layout parameters. When attachToRoot is false, the
     * caller must add the returned view itself.
     */
    public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FeedbackBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_feedback, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Without a parent, the returned view is detached and its root layout parameters are not
     * applied.
     */
    public static FeedbackBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<FeedbackBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_feedback, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes activity_feedback maps to this binding type.
     */
    public static FeedbackBinding bind(View view) {
        return (FeedbackBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_feedback);
    }
}
