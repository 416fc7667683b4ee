/*
 * Exercises `LayoutModeManager`, whose listener and `lastNonShareMode` persist between calls, so
 * the order of `updateLayoutMode` calls matters. Updating to the mode already in force is expected
 * not to notify the listener. Entering `SCREEN_SHARE` keeps the previous mode in
 * `lastNonShareMode`, and a later `GALLERY` replaces it. `maxPrimaryParticipants` is expected to
 * depend on the current mode.
 */
package app.meeting

import io.livekit.android.room.participant.Participant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The meeting room's layout: a screen share returns to the last mode chosen outside the share. */
@RunWith(RobolectricTestRunner::class)
class LayoutModeManagerTest {

    @Test
    fun screenShareRemembersTheModeToReturnToAndListenerHearsOnlyChanges() {
        val heard = mutableListOf<LayoutMode>()
        // Only `onLayoutModeChanged` records anything; the other two callbacks are left empty.
        LayoutModeManager.listener = object : LayoutListener {
            override fun onLayoutModeChanged(layoutMode: LayoutMode) { heard.add(layoutMode) }
            override fun handleScreenShareLayout(participant: Participant?) {}
            override fun onFullScreenModeEnabled(isEnabled: Boolean) {}
        }
        LayoutModeManager.updateLayoutMode(LayoutMode.SPEAKER)
        // A repeat of the current mode: the final expected list has a single `SPEAKER`, so this
        // call must not notify.
        LayoutModeManager.updateLayoutMode(LayoutMode.SPEAKER)
        LayoutModeManager.updateLayoutMode(LayoutMode.SCREEN_SHARE)
        assertEquals(LayoutMode.SPEAKER, LayoutModeManager.lastNonShareMode)
        // During a screen share only one primary participant is expected.
        assertEquals(1, LayoutModeManager.maxPrimaryParticipants())

        LayoutModeManager.updateLayoutMode(LayoutMode.GALLERY)
        assertEquals(LayoutMode.GALLERY, LayoutModeManager.lastNonShareMode)
        assertEquals(listOf(LayoutMode.SPEAKER, LayoutMode.SCREEN_SHARE, LayoutMode.GALLERY), heard)
        // In `GALLERY` the limit equals `galleryTileCount`, which is read from the manager so the
        // test does not hard-code it.
        assertEquals(LayoutModeManager.galleryTileCount, LayoutModeManager.maxPrimaryParticipants())
    }
}
