/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package com.jalrivan.app.buzz;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
