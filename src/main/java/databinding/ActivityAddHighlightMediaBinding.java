/*
 * Abstract data-binding holder for the activity_add_highlight_media layout. A subclass constructor
 * passes in fourteen views, which are stored as public final fields. The inflate and bind
 * factories produce instances through ViewDataBinding with the default binding component. Four
 * further fields are aliases set in the constructor, not separate views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityAddHighlightMediaBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ImageButton micButton;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final EditText queryInput;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final LinearLayout historyContainer;
    @NonNull
    public final LinearLayout suggestionContainer;
    @NonNull
    public final RecyclerView resultsList;
    @NonNull
    public final RelativeLayout searchBar;
    @NonNull
    public final Toolbar searchToolbar;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView footerText;

    // The add-highlight screen's names for two of these views (its layout is the create-post one,
    // see CreatePostBinding): edt1 holds the title, btn_create is the save button.
    /** The highlight's title input ({@link #queryInput}, edt1). */
    @NonNull
    public final EditText etTitle;
    /** The save button ({@link #emptyText}, btn_create); also read as saveButton and submitButton. */
    @NonNull
    public final TextView btnSave;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final TextView submitButton;

    public ActivityAddHighlightMediaBinding(Object bindingComponent, View root, ImageButton closeButton, ImageButton micButton, TextView emptyText, EditText queryInput, ImageView clearIcon, TextView hintText, LinearLayout historyContainer, LinearLayout suggestionContainer, RecyclerView resultsList, RelativeLayout searchBar, Toolbar searchToolbar, TextView countText, TextView statusText, TextView footerText) {
        // Zero observable fields are tracked for this binding.
        super(bindingComponent, root, 0);
        // Each field keeps exactly the reference passed in, with no lookup of its own.
        this.closeButton = closeButton;
        this.micButton = micButton;
        this.emptyText = emptyText;
        this.queryInput = queryInput;
        this.clearIcon = clearIcon;
        this.hintText = hintText;
        this.historyContainer = historyContainer;
        this.suggestionContainer = suggestionContainer;
        this.resultsList = resultsList;
        this.searchBar = searchBar;
        this.searchToolbar = searchToolbar;
        this.countText = countText;
        this.statusText = statusText;
        this.footerText = footerText;
        // These assignments add no views: etTitle is the same object as queryInput, and btnSave,
        // saveButton and submitButton all refer to the emptyText TextView, so text or listeners
        // set through one name show through the others.
        this.etTitle = queryInput;
        this.btnSave = emptyText;
        this.saveButton = emptyText;
        this.submitButton = emptyText;
    }

  @NonNull
  public static ActivityAddHighlightMediaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Inflates activity_add_highlight_media into a new binding; with attachToRoot false the parent
    // root, which may be null, only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<ActivityAddHighlightMediaBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_add_highlight_media, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddHighlightMediaBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_add_highlight_media; the result is cast to this
    // class, so the view must come from that layout.
    return (ActivityAddHighlightMediaBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_add_highlight_media);
  }
}
