/*
 * Abstract data-binding holder for a layout's delete and report text views and a divider view. A
 * subclass finds these views and passes them to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CommentActionsBaseBinding extends ViewDataBinding {

    public final TextView delete;
    public final View line;
    public final TextView report;

    public CommentActionsBaseBinding(Object _bindingComponent, View _root,
                                     TextView delete, View line, TextView report) {
        // The 0 tells ViewDataBinding that no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.delete = delete;
        this.line = line;
        this.report = report;
    }
}
