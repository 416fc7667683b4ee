/*
 * Abstract data-binding holder that keeps four views of an add-content layout as public final
 * fields; a concrete subclass finds the views in the inflated tree and passes them in through this
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AddContentBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView addMediaText;
    @NonNull
    public final TextView addPostText;
    @NonNull
    public final TextView addLinkText;
    @NonNull
    public final View lineView;

    public AddContentBaseBinding(View root, View lineView, TextView addLinkText, TextView addMediaText, TextView addPostText, Object bindingComponent) {
        // Zero tells ViewDataBinding that no observable fields are tracked for this binding.
        super(bindingComponent, root, 0);
        this.addLinkText = addLinkText;
        this.addMediaText = addMediaText;
        this.addPostText = addPostText;
        this.lineView = lineView;
    }
}
