/*
 * Exposes the identified views of the fragment_home layout as final fields, so inflating through
 * this base always produces that layout, whatever the class name suggests. A generated subclass
 * does the data binding, and the static methods pass fragment_home's id and the default component
 * to ViewDataBinding. Most fields are text views; contentFrame is a FrameLayout and viewbottom is
 * a plain view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated ProfileBinding binding (layout fragment_home): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class ProfileBindingBase extends ViewDataBinding {
    public final android.widget.TextView audioDuration;
    public final android.widget.TextView blankTab;
    /**
     * The only container among these fields; content placed in it is not part of this binding and
     * has to be managed by the caller.
     */
    public final android.widget.FrameLayout contentFrame;
    public final android.widget.TextView lblEmptyMessage;
    public final android.widget.TextView lblEmptyMessageProfile;
    public final android.widget.TextView lblEmptyTitle;
    public final android.widget.TextView lblEmptyTitle2;
    public final android.widget.TextView nodata;
    public final android.widget.TextView notiText;
    public final android.widget.TextView txtNoPostsYet;
    public final android.widget.TextView txtNoSavedPostsYet;
    public final android.widget.TextView txtYetTapToCreatePost;
    public final android.view.View viewbottom;

    /**
     * Eleven of the thirteen view arguments are TextViews, so their order alone decides which
     * field holds which view; a swap compiles without error.
     */
    protected ProfileBindingBase(Object bindingComponent, View root, android.widget.TextView audioDuration, android.widget.TextView blankTab, android.widget.FrameLayout contentFrame, android.widget.TextView lblEmptyMessage, android.widget.TextView lblEmptyMessageProfile, android.widget.TextView lblEmptyTitle, android.widget.TextView lblEmptyTitle2, android.widget.TextView nodata, android.widget.TextView notiText, android.widget.TextView txtNoPostsYet, android.widget.TextView txtNoSavedPostsYet, android.widget.TextView txtYetTapToCreatePost, android.view.View viewbottom) {
        // Zero observable local fields means this base registers no property observers.
        super(bindingComponent, root, 0);
        this.audioDuration = audioDuration;
        this.blankTab = blankTab;
        this.contentFrame = contentFrame;
        this.lblEmptyMessage = lblEmptyMessage;
        this.lblEmptyMessageProfile = lblEmptyMessageProfile;
        this.lblEmptyTitle = lblEmptyTitle;
        this.lblEmptyTitle2 = lblEmptyTitle2;
        this.nodata = nodata;
        this.notiText = notiText;
        this.txtNoPostsYet = txtNoPostsYet;
        this.txtNoSavedPostsYet = txtNoSavedPostsYet;
        this.txtYetTapToCreatePost = txtYetTapToCreatePost;
        this.viewbottom = viewbottom;
    }

    /**
     * root supplies layout params for the inflated view even when attachToRoot is false; with
     * true, the view is also added to root.
     */
    public static ProfileBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ProfileBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.fragment_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a null parent, the root's layout_* attributes are dropped and the view is returned
     * detached.
     */
    public static ProfileBindingBase inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ProfileBindingBase>inflateInternal(inflater, com.jalrivan.app.R.layout.fragment_home, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Works only on the root of an inflated fragment_home layout, since the default component
     * picks the binding class by that layout id before the cast.
     */
    public static ProfileBindingBase bind(View view) {
        return (ProfileBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.fragment_home);
    }
}
