package com.beldetro.pro.uikit.ui_components.shared.comet_chat_reaction.listener;

import java.util.List;

/**
 * Told of the emojis picked on the emoji keyboard.
 */
public interface OnEmojiClickKeyBoardListener {
    void onEmojiKeyBoardClicked(List<?> emojis);
}
