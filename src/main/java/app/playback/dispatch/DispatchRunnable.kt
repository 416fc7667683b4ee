/*
 * Carries an int id to one of three targets chosen by type: type 0 calls c on a d_2.e, type 1
 * treats id as an audio focus change for the object behind a c_2.a_2, and any other type calls c
 * on a RoomFragment's participant adapter.
 */
package app.playback.dispatch

import com.google.android.exoplayer2.c_2
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import util.HashCombiner
import app.playback.dispatch.d_2

/**
 * Runnable that forwards [id] to [target]; [type] selects how it is handled.
 */
internal class DispatchRunnable(
    private val id: Int,
    private val type: Int,
    private val target: Any
) : Runnable {
    override fun run() {
        when (type) {
            0 -> (target as d_2.e).c(id)
            1 -> {
                val focusManager = (target as c_2.a_2).`this$0`
                // Codes -3 and -2 share one path, -1 takes another, 1 a third, and any other code
                // is only logged.
                if (id != -3 && id != -2) {
                    if (id != -1) {
                        if (id != 1) {
                            HashCombiner.logWithValue("Unknown focus change type: ", id, "AudioFocusManager")
                        } else {
                            focusManager.d(1)
                            focusManager.b(1)
                        }
                    } else {
                        focusManager.b(-1)
                        focusManager.a()
                    }
                } else {
                    // -2 always reaches b(0) then d(2); -3 reaches them only when d is non-null
                    // and its a equals 1, otherwise it calls d(3) and returns.
                    if (id != -2) {
                        val audioAttributes = focusManager.d
                        if (audioAttributes == null || audioAttributes.a != 1) {
                            focusManager.d(3)
                            return
                        }
                    }
                    focusManager.b(0)
                    focusManager.d(2)
                }
            }
            else -> (target as RoomFragment).participantAdapter.c(id)
        }
    }
}
