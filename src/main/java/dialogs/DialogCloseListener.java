/*
 * Click listener that dismisses the dialog it was given when it was created.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of a dialog: dismisses it.
 */
public final class DialogCloseListener implements View.OnClickListener {
    /**
     * Public and final, so callers can reach the dialog but cannot swap it.
     */
    public final Dialog dialog;

    public DialogCloseListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is never null-checked, so a listener built with null throws on click.
        dialog.dismiss();
    }
}
