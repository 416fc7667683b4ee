package com.jalrivan.app.showcase;

/**
 * sourceType has no fixed meaning here; each caller defines it.
 */
public interface ShowcaseItemListener {
    /**
     * Called when a showcase item (post) is updated.
     *
     * @param updated    The updated post model.
     * @param sourceType Source of the update.
     */
    void onShowcaseItemUpdated(PostModelData updated, int sourceType);

    /** A mention or hashtag tapped in a showcase caption. */
    void onAutoLinkClick(com.luseen.autolinklibrary.AutoLinkMode mode, String matchedText);

    /** A tap on a showcase row's toggle: the same add/remove as the showcase button, for that row. */
    default void onShowcaseItemClick(PostModelData item, int position) {
        onShowcaseItemUpdated(item, position);
    }
}
