package com.beldetro.pro.rtc.core;

import android.view.View;

import com.beldetro.pro.uikit.ui_components.shared.BeldeTroSnackBar;
import com.google.android.material.snackbar.Snackbar;

/**
 * OnClickListener for a Snackbar action, handled by BeldeTroCallsRTCModule
 * (type 0) or BeldeTroSnackBar (any other type).
 */
public final class SnackbarClickListener implements View.OnClickListener {
    public final int type;
    public final Snackbar snackbar;
    public SnackbarClickListener(Snackbar snackbar, int type) {
        this.type = type;
        this.snackbar = snackbar;
    }
    /**
     * Tag 0 routes the click to BeldeTroCallsRTCModule; any other value, negative included,
     * routes it to BeldeTroSnackBar. Both receive the stored snackbar and the clicked view.
     */
    @Override public final void onClick(View v) {
        switch (type) {
            case 0: BeldeTroCallsRTCModule.onSnackbarActionClick(snackbar, v); break;
            default: BeldeTroSnackBar.onSnackbarActionClick(snackbar, v); break;
        }
    }
}
