package app.meeting

import android.content.res.Resources

internal object LayoutModeManager {
    internal var layoutMode: LayoutMode = LayoutMode.GALLERY
    /**
     * Mode to return to when screen share ends, even when a new mode is chosen during the share.
     */
    internal var lastNonShareMode = layoutMode

    /**
     * The number of tiles to be visible while in [LayoutMode.GALLERY]
     */
    internal var galleryTileCount = layoutMode.tileCount()

    internal fun updateLayoutMode(layoutMode : LayoutMode) {
        val prevMode  = this.layoutMode

        // Keep track of not share mode so when share stops we
        // can set the old mode
        if (prevMode != LayoutMode.SCREEN_SHARE) {
            lastNonShareMode = prevMode
        }

        // During screen share also keep track of not share mode
        if (prevMode == LayoutMode.SCREEN_SHARE && layoutMode != LayoutMode.SCREEN_SHARE) {
            lastNonShareMode = layoutMode
        }

        // The listener is told only about real changes.
        if (layoutMode != prevMode) {
            this.layoutMode = layoutMode
            listener?.onLayoutModeChanged(layoutMode)
        }
    }

    internal fun maxPrimaryParticipants(): Int {
        // Only GALLERY uses the screen-derived count. Other modes use their fixed count.
        return if (layoutMode == LayoutMode.GALLERY) galleryTileCount else layoutMode.tileCount()
    }

    internal var listener: LayoutListener? = null

    /**
     * One tile per 400 px of screen height, rounded up to even. Example: 2340 px gives 5, so 6
     * tiles. It is used only when it exceeds the mode's default.
     */
    init {
        val heightPixels: Int = Resources.getSystem().displayMetrics.heightPixels
        var defaultTileCount = heightPixels / 400
        if (defaultTileCount % 2 != 0) {
            defaultTileCount++
        }

        if (defaultTileCount > layoutMode.tileCount()) {
            galleryTileCount = defaultTileCount
        }
    }
}
