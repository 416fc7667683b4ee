/*
 * Shows a message in a Material snackbar that stays up for the long duration and carries one
 * action button; onSnackbarActionClick closes a given snackbar by dismissing it.
 */
package com.beldetro.pro.uikit.ui_components.shared;

import android.view.View;

import com.beldetro.pro.rtc.core.SnackbarClickListener;
import com.google.android.material.snackbar.Snackbar;

/**
 * The chat kit's snackbar: a message with an action that closes it.
 */
public class BeldeTroSnackBar {
    public static void show(View view, String message, String action) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(action, new SnackbarClickListener(snackbar, 1));
        snackbar.show();
    }

    public static void onSnackbarActionClick(Snackbar snackbar, View view) {
        snackbar.dismiss();
    }
}
