/*
 * Data-binding base that keeps final references to a positive and a negative button and to a title
 * and a subtitle text view, each assigned once from views a subclass passes in.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionBinding extends ViewDataBinding {

    public final Button positiveButton;
    public final Button negativeButton;
    public final TextView titleView;
    public final TextView subtitleView;

    public ActionBinding(Object object, View root, Button positiveButton, Button negativeButton, TextView titleView, TextView subtitleView) {
        // Registers zero observable local fields with the base binding.
        super(object, root, 0);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
