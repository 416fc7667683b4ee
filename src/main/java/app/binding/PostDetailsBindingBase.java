package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated SessionDetailsBinding binding (layout dialog_rt_details): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class PostDetailsBindingBase extends ViewDataBinding {
    public final android.widget.TextView ato;
    public final androidx.constraintlayout.widget.ConstraintLayout attachmentConstraint;
    public final android.widget.TextView attachmentName;
    public final android.widget.ImageView close;
    public final android.widget.TextView cat;
    public final android.widget.TextView catNoData;
    public final androidx.constraintlayout.widget.ConstraintLayout catOuterConstraint;
    public final com.jalrivan.app.chipview.ChipView chipAddedCategories;
    public final androidx.constraintlayout.widget.ConstraintLayout hostInfo;
    public final android.widget.FrameLayout imageFrame;
    public final android.widget.ImageView imageProfile;
    public final android.widget.ImageView ivVerificationIcon;
    public final android.widget.TextView lblName;
    public final android.widget.TextView lblPanelist;
    public final android.widget.TextView lblUsernamespeaker;
    public final android.widget.TextView onstage;
    public final com.wang.avi.AVLoadingIndicatorView progress;
    public final android.widget.TextView description;
    public final androidx.recyclerview.widget.RecyclerView speakers;
    public final android.widget.TextView txtDesc;

    protected PostDetailsBindingBase(Object bindingComponent, View root, android.widget.TextView ato, androidx.constraintlayout.widget.ConstraintLayout attachmentConstraint, android.widget.TextView attachmentName, android.widget.ImageView close, android.widget.TextView cat, android.widget.TextView catNoData, androidx.constraintlayout.widget.ConstraintLayout catOuterConstraint, com.jalrivan.app.chipview.ChipView chipAddedCategories, androidx.constraintlayout.widget.ConstraintLayout hostInfo, android.widget.FrameLayout imageFrame, android.widget.ImageView imageProfile, android.widget.ImageView ivVerificationIcon, android.widget.TextView lblName, android.widget.TextView lblPanelist, android.widget.TextView lblUsernamespeaker, android.widget.TextView onstage, com.wang.avi.AVLoadingIndicatorView progress, android.widget.TextView description, androidx.recyclerview.widget.RecyclerView speakers, android.widget.TextView txtDesc) {
        super(bindingComponent, root, 0);
        this.ato = ato;
        this.attachmentConstraint = attachmentConstraint;
        this.attachmentName = attachmentName;
        this.close = close;
        this.cat = cat;
        this.catNoData = catNoData;
        this.catOuterConstraint = catOuterConstraint;
        this.chipAddedCategories = chipAddedCategories;
        this.hostInfo = hostInfo;
        this.imageFrame = imageFrame;
        this.imageProfile = imageProfile;
        this.ivVerificationIcon = ivVerificationIcon;
        this.lblName = lblName;
        this.lblPanelist = lblPanelist;
        this.lblUsernamespeaker = lblUsernamespeaker;
        this.onstage = onstage;
        this.progress = progress;
        this.description = description;
        this.speakers = speakers;
        this.txtDesc = txtDesc;
    }

    public static PostDetailsBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PostDetailsBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.dialog_rt_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PostDetailsBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<PostDetailsBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.dialog_rt_details, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static PostDetailsBindingBase bind(View view) {
        return (PostDetailsBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.dialog_rt_details);
    }
}
