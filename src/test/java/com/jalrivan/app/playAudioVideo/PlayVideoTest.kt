/*
 * Opens PlayVideo with a "url" extra and checks the player's current media item and playWhenReady;
 * a null URL makes the screen finish. The second test builds a post's video cell with
 * SnippetVideoHolder. It checks that tapping play creates the mute button and starts the holder's
 * player.
 */
package com.jalrivan.app.playAudioVideo

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 51: play a post's video, progressive or HLS; a screen opened without a URL closes. */
@RunWith(RobolectricTestRunner::class)
class PlayVideoTest {
    /**
     * putExtra with a null String stores a null, so open(null) gives the activity no URL.
     */
    private fun open(url: String?) = Robolectric.buildActivity(PlayVideo::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayVideo::class.java).putExtra("url", url)).setup().get()

    @Test
    fun progressiveAndHlsVideosArePreparedAndAMissingUrlCloses() {
        val mp4 = open("https://node.app-host.example/post-media/clip.mp4")
        assertFalse(mp4.isFinishing)
        assertEquals("https://node.app-host.example/post-media/clip.mp4",
            mp4.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(mp4.player.playWhenReady)

        // An .m3u8 playlist is expected on the same player with its URI unchanged.
        val hls = open("https://node.app-host.example/post-media/v/master.m3u8")
        assertFalse(hls.isFinishing)
        assertEquals("https://node.app-host.example/post-media/v/master.m3u8",
            hls.player.currentMediaItem!!.localConfiguration!!.uri.toString())

        assertTrue(open(null).isFinishing)
    }

    /** Job 51: play on a post's video cell (the post's page) starts its player, with the cell's mute button. */
    @Test
    fun postVideoCellPlaysOnTap() {
        // One media item whose filename is clip.mp4, on a post with its ids set.
        val post = Post().apply { id = "p1"; userId = "u1"; media = listOf(VideoItem("clip", "", "", null).apply { filename = "clip.mp4" }) }
        val holder = SnippetVideoHolder()
        // The PlayVideo activity only supplies the layout's context; it gets a URL so it does not
        // finish like the null case.
        val cell = holder.createVideoCell(post, LinearLayout(open("https://node.app-host.example/post-media/clip.mp4")), false)
        cell.findViewById<View>(R.id.image_play).performClick()
        assertNotNull(holder.muteButton)
        assertTrue(holder.player.playWhenReady)
    }
}
