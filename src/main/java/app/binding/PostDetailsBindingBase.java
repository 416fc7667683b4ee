/*
 * Exposes the 27 identified views of the dialog_rt_details layout as final fields, while a
 * generated subclass performs the data binding. The static methods pass this layout id and the
 * default component to ViewDataBinding. Besides plain text and image views, the class holds a
 * ChipView, a RecyclerView, an AVLoadingIndicatorView and several ConstraintLayout, LinearLayout
 * and FrameLayout containers. A section can be reached either through its container field or
 * through the views inside it. The constructor sets each field once, in the order the subclass
 * passes them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated SessionDetailsBinding binding (layout dialog_rt_details): one field per view with an id that the
 * binding hands on, in the order data binding passes them; the section containers (banner, title,
 * schedule, description, host header, speakers, progress) come last.
 */
public abstract class PostDetailsBindingBase extends ViewDataBinding {
    public final android.widget.TextView documentLabel;
    public final androidx.constraintlayout.widget.ConstraintLayout documentView;
    public final android.widget.TextView tvDocName;
    public final android.widget.ImageView close;
    public final android.widget.TextView cat;
    public final android.widget.TextView catNoData;
    public final androidx.constraintlayout.widget.ConstraintLayout categoriesLayout;
    /**
     * Declared as the app's own ChipView type rather than a framework view, so its chip-handling
     * methods are available through this field without a cast.
     */
    public final com.jalrivan.app.chipview.ChipView chipAddedCategories;
    public final androidx.constraintlayout.widget.ConstraintLayout hostInfo;
    public final android.widget.FrameLayout imageFrame;
    public final android.widget.ImageView ivProfile;
    public final android.widget.ImageView ivVerified;
    public final android.widget.TextView lblName;
    public final android.widget.TextView lblPanelist;
    public final android.widget.TextView tvUsername;
    public final android.widget.TextView onstage;
    /**
     * progressBar is the loading indicator widget itself, and progress further down is a separate
     * FrameLayout field; the two have different types and should not be mixed up.
     */
    public final com.wang.avi.AVLoadingIndicatorView progressBar;
    public final android.widget.TextView tvDescription;
    /**
     * The RecyclerView arrives without an adapter or layout manager set here; whoever shows the
     * dialog must attach both before the list can display anything.
     */
    public final androidx.recyclerview.widget.RecyclerView rvSpeakers;
    public final android.widget.TextView txtDesc;
    public final android.widget.ImageView banner;
    /**
     * description is a LinearLayout container, distinct from the text views tvDescription and
     * txtDesc.
     */
    public final android.widget.LinearLayout description;
    public final android.widget.LinearLayout llUserHeader;
    public final android.widget.FrameLayout progress;
    public final android.widget.TextView schedule;
    public final android.widget.LinearLayout speakers;
    public final android.widget.TextView title;

    /**
     * Takes 27 views, twelve of them TextViews, and keeps the section containers in their place at
     * the end; inserting a parameter anywhere shifts every later argument, so the generated
     * subclass's call has to change with it.
     */
    protected PostDetailsBindingBase(Object bindingComponent, View root, android.widget.TextView documentLabel, androidx.constraintlayout.widget.ConstraintLayout documentView, android.widget.TextView tvDocName, android.widget.ImageView close, android.widget.TextView cat, android.widget.TextView catNoData, androidx.constraintlayout.widget.ConstraintLayout categoriesLayout, com.jalrivan.app.chipview.ChipView chipAddedCategories, androidx.constraintlayout.widget.ConstraintLayout hostInfo, android.widget.FrameLayout imageFrame, android.widget.ImageView ivProfile, android.widget.ImageView ivVerified, android.widget.TextView lblName, android.widget.TextView lblPanelist, android.widget.TextView tvUsername, android.widget.TextView onstage, com.wang.avi.AVLoadingIndicatorView progressBar, android.widget.TextView tvDescription, androidx.recyclerview.widget.RecyclerView rvSpeakers, android.widget.TextView txtDesc, android.widget.ImageView banner, android.widget.LinearLayout description, android.widget.LinearLayout llUserHeader, android.widget.FrameLayout progress, android.widget.TextView schedule, android.widget.LinearLayout speakers, android.widget.TextView title) {
        // Zero observable local fields are declared, so no property observers are registered
        // through this base.
        super(bindingComponent, root, 0);
        this.documentLabel = documentLabel;
        this.documentView = documentView;
        this.tvDocName = tvDocName;
        this.close = close;
        this.cat = cat;
        this.catNoData = catNoData;
        this.categoriesLayout = categoriesLayout;
        this.chipAddedCategories = chipAddedCategories;
        this.hostInfo = hostInfo;
        this.imageFrame = imageFrame;
        this.ivProfile = ivProfile;
        this.ivVerified = ivVerified;
        this.lblName = lblName;
        this.lblPanelist = lblPanelist;
        this.tvUsername = tvUsername;
        this.onstage = onstage;
        this.progressBar = progressBar;
        this.tvDescription = tvDescription;
        this.rvSpeakers = rvSpeakers;
        this.txtDesc = txtDesc;
        this.banner = banner;
        this.description = description;
        this.llUserHeader = llUserHeader;
        this.progress = progress;
        this.schedule = schedule;
        this.speakers = speakers;
        this.title = title;
    }

    /**
     * A non-null root gives the dialog's root view its layout params even when attachToRoot is
     * false; with true, the view is also added to root.
     */
    public static PostDetailsBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PostDetailsBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.dialog_rt_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes are dropped and the view is
     * returned detached, ready for the caller to place.
     */
    public static PostDetailsBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<PostDetailsBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.dialog_rt_details, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of an inflated dialog_rt_details layout for the default component
     * to map it to this binding type and for the cast to hold.
     */
    public static PostDetailsBindingBase bind(View view) {
        return (PostDetailsBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.dialog_rt_details);
    }
}
