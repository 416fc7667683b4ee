/*
 * Checks the room's volume bar against the music stream in AudioManager. The test sets the stream
 * to 4 and seeds VolumeMonitor with the same value, opens the room, and calls onFinish on the room
 * fragment so the volume view shows. It then checks three things in order: the bar mirrors the
 * stream's range and value, moving the bar writes the stream, and a system volume broadcast moves
 * the bar.
 */
package com.jalrivan.app.roundtable.view.activity

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.View
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.jalrivan.app.rt.service.VolumeMonitor
import com.prinoria.LiveRoomServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 102: the room's volume bar starts at the music volume, sets it when moved, and follows the
 * system's volume changes; the controls' volume button shows it.
 */
@RunWith(RobolectricTestRunner::class)
class RoomVolumeTest {

    private val app = RuntimeEnvironment.getApplication()

    init {
        // The server is installed from init because the test never reads it back; join requests
        // get the join reply and everything else gets "{}".
        LiveRoomServer { request -> LiveRoomServer.joinReply(request) ?: "{}" }.installIn(app)
    }

    @Test
    fun volumeBarSetsAndFollowsTheMusicVolume() {
        val audio = app.getSystemService(AudioManager::class.java)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0)
        // VolumeMonitor keeps the last broadcast volume for the process; here that is the volume just set.
        VolumeMonitor.volumeLiveData.value = 4
        app.getSharedPreferences("app_pref", 0).edit().putString("KEY_USER_MODEL",
            """{"new_user":false,"_id":"u1","name":"Ann","username":"ann","token":"acc-tok"}""").commit()
        val activity = Robolectric.buildActivity(RoundTableActivity::class.java,
            Intent(app, RoundTableActivity::class.java).putExtra("R_ID", "rt-1")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val room = activity.supportFragmentManager.fragments.single { it is RoomFragment } as RoomFragment
        val bar = room.binding!!.volumeBar

        // onFinish is called directly; after it, the volume view must be visible.
        room.onFinish()
        assertEquals(View.VISIBLE, room.binding!!.volumeView!!.visibility)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.max)
        assertEquals(4, bar.progress)

        // Setting progress from code must still reach the stream, so reading the stream back gives
        // 9.
        bar.progress = 9
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // The broadcast carries stream value 2; idling the looper delivers it, after which the bar
        // must read 2.
        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, bar.progress)
    }
}
