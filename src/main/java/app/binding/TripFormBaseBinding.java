/*
 * Typed holder for the views of activity_scroll_video under data binding. A generated subclass
 * fills the protected constructor with twenty-six views, which it stores in final fields. The
 * static inflate and bind methods return that subclass through DataBindingUtil's default
 * component. Three accessors give other names to the user, txtUsername and cancelMod1 fields. They
 * return the same objects, so a change made through either path shows in both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated TripFormBinding binding (layout activity_scroll_video): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class TripFormBaseBinding extends ViewDataBinding {
    /**
     * A Spinner, not a text view, so its value is read as a selected item; txtLocation is a
     * separate TextView.
     */
    public final android.widget.Spinner location;
    public final android.widget.TextView astreik;
    public final android.widget.ImageView backArrow;
    public final androidx.appcompat.widget.AppCompatButton btSave;
    public final android.widget.ImageView cancelMod;
    public final android.widget.ImageView cancelMod1;
    public final android.widget.ImageView cancelMod2;
    public final android.widget.TextView categoryName;
    /**
     * A ChipView from the app's own chipview package, not a platform widget.
     */
    public final com.jalrivan.app.chipview.ChipView cvTag;
    public final android.widget.EditText edt1;
    public final android.widget.EditText hashtags;
    public final android.widget.EditText mobile;
    /**
     * A RecyclerView whose adapter and layout manager are not set in this class, so the caller
     * supplies them.
     */
    public final androidx.recyclerview.widget.RecyclerView reclParent;
    public final android.widget.RelativeLayout relativeBkk;
    public final android.widget.RelativeLayout relativeCategory;
    public final android.widget.TextView txtDuration;
    public final android.widget.TextView txtError;
    public final android.widget.TextView txtLength;
    public final android.widget.TextView txtLocation;
    public final android.widget.TextView txtMobile;
    public final android.widget.TextView txtSize;
    public final android.widget.TextView txtStart;
    public final android.widget.TextView txtTimeDuration;
    public final android.widget.TextView txtTrim;
    public final android.widget.TextView txtUsername;
    public final android.widget.EditText user;

    // The names ClickActionDispatcher kind 3 (cancelMod1: drop the tagged user and show the input again)
    // uses for these views, as the location and mobile cancels do with theirs.

    /** The tag-a-user input. */
    public final android.widget.EditText getUserInput() {
        // Returns the final field itself, so this accessor and user are always the same EditText.
        return user;
    }

    /** The confirmed "@user" text. */
    public final android.widget.TextView getMentionHint() {
        return txtUsername;
    }

    /** The cancel mark beside the confirmed user (cancelMod1), hidden once the user is dropped. */
    public final android.widget.ImageView getSuggestionsList() {
        // Typed as ImageView because it returns cancelMod1, the same final field the constructor
        // set.
        return cancelMod1;
    }

    protected TripFormBaseBinding(Object bindingComponent, View root, android.widget.Spinner location, android.widget.TextView astreik, android.widget.ImageView backArrow, androidx.appcompat.widget.AppCompatButton btSave, android.widget.ImageView cancelMod, android.widget.ImageView cancelMod1, android.widget.ImageView cancelMod2, android.widget.TextView categoryName, com.jalrivan.app.chipview.ChipView cvTag, android.widget.EditText edt1, android.widget.EditText hashtags, android.widget.EditText mobile, androidx.recyclerview.widget.RecyclerView reclParent, android.widget.RelativeLayout relativeBkk, android.widget.RelativeLayout relativeCategory, android.widget.TextView txtDuration, android.widget.TextView txtError, android.widget.TextView txtLength, android.widget.TextView txtLocation, android.widget.TextView txtMobile, android.widget.TextView txtSize, android.widget.TextView txtStart, android.widget.TextView txtTimeDuration, android.widget.TextView txtTrim, android.widget.TextView txtUsername, android.widget.EditText user) {
        // With 0 local fields, ViewDataBinding registers no listeners for observable data in this
        // binding.
        super(bindingComponent, root, 0);
        this.location = location;
        this.astreik = astreik;
        this.backArrow = backArrow;
        this.btSave = btSave;
        this.cancelMod = cancelMod;
        this.cancelMod1 = cancelMod1;
        this.cancelMod2 = cancelMod2;
        this.categoryName = categoryName;
        this.cvTag = cvTag;
        this.edt1 = edt1;
        this.hashtags = hashtags;
        this.mobile = mobile;
        this.reclParent = reclParent;
        this.relativeBkk = relativeBkk;
        this.relativeCategory = relativeCategory;
        this.txtDuration = txtDuration;
        this.txtError = txtError;
        this.txtLength = txtLength;
        this.txtLocation = txtLocation;
        this.txtMobile = txtMobile;
        this.txtSize = txtSize;
        this.txtStart = txtStart;
        this.txtTimeDuration = txtTimeDuration;
        this.txtTrim = txtTrim;
        this.txtUsername = txtUsername;
        this.user = user;
    }

    /**
     * With attachToRoot true, the form's root is added to root. Either way, root, if given, shapes
     * the root element's layout parameters.
     */
    public static TripFormBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<TripFormBaseBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_scroll_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, for callers that add the returned getRoot() to a window or
     * parent themselves.
     */
    public static TripFormBaseBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<TripFormBaseBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_scroll_video, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must have been inflated from activity_scroll_video. The default component's lookup
     * result is cast to this base type, which the generated subclass extends.
     */
    public static TripFormBaseBinding bind(View view) {
        return (TripFormBaseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_scroll_video);
    }
}
