/*
 * Abstract data-binding holder for a post's info block that keeps its hashtag, likes and location
 * text views as public final fields set once by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PostInfoBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView hashTagsText;
    @NonNull
    public final TextView likesText;
    @NonNull
    public final TextView locationText;

    public PostInfoBaseBinding(Object bindingComponent, View root, TextView hashTagsText, TextView likesText, TextView locationText) {
        super(bindingComponent, root, 0);
        this.hashTagsText = hashTagsText;
        this.likesText = likesText;
        this.locationText = locationText;
    }
}
