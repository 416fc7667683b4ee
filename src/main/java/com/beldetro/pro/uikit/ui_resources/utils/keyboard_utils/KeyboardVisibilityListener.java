package com.beldetro.pro.uikit.ui_resources.utils.keyboard_utils;

/**
 * Told when the soft keyboard shows or hides.
 */
public interface KeyboardVisibilityListener {
    void onKeyboardVisibilityChanged(boolean keyboardVisible);
}
