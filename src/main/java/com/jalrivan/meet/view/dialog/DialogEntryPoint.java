/*
 * Declares the one injection call HiltBottomSheetFragment makes on its component.
 */
package com.jalrivan.meet.view.dialog;

public interface DialogEntryPoint {
    void injectDialog();
}
