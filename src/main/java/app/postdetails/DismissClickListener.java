/*
 * Dialog button listener that only dismisses the dialog it was pressed in.
 */
package app.postdetails;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
