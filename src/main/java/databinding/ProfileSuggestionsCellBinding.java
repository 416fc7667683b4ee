/*
 * Declares the view fields of the profile-suggestion cell layout and the static ways to get them.
 * inflate creates the layout through the data binding library, and bind attaches to an existing
 * view; both use the default binding component. A subclass such as SuggestedProfilesBindingImpl
 * fills the fields through the constructor.
 */
package databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the generated binding of post_profile_suggestion_cell.
 * A view binding object that holds references to the views in your layout.
 */
public abstract class ProfileSuggestionsCellBinding extends ViewDataBinding {
    public static final int NONE;
    static {
        NONE = 0;
    }

    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final TextView suggestedForYou;

    public ProfileSuggestionsCellBinding(
        Object bindingComponent
        , View root
        , ConstraintLayout rootLayout
        , RecyclerView recyclerView
        , TextView suggestedForYou
    ) {
        // The 0 is the number of observable fields, which matches subclasses whose onFieldChange
        // never reacts.
        super(bindingComponent, root, 0
        );
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.suggestedForYou = suggestedForYou;
    }

    public static ProfileSuggestionsCellBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates post_profile_suggestion_cell and returns the binding registered
        // for that layout. When attachToRoot is false, the view is not added to root.
        return ViewDataBinding.<ProfileSuggestionsCellBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.post_profile_suggestion_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProfileSuggestionsCellBinding bind(View view) {
        // ViewDataBinding.bind returns the binding for the view under this layout id. The cast
        // expects the view to be of that layout.
        return (ProfileSuggestionsCellBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.post_profile_suggestion_cell);
    }
}
