package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated ShowCaseTopBinding (layout bottom_sheet_showcase_action): the divider line,
 * the sheet title and its save and delete actions.
 */
public abstract class ShowCaseActionBinding extends ViewDataBinding {
    public final View line;
    public final TextView showCaseTop;
    public final TextView txtDelete;
    public final TextView txtSave;

    protected ShowCaseActionBinding(View root, View line, TextView showCaseTop, TextView txtDelete,
                                    TextView txtSave, Object bindingComponent) {
        super(bindingComponent, root, 0);
        this.line = line;
        this.showCaseTop = showCaseTop;
        this.txtDelete = txtDelete;
        this.txtSave = txtSave;
    }
}
