package app.meeting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData

/**
 * Singleton holding the volume changes reported by the system
 **/
object VolumeHelper {
    var sAudioManager: AudioManager? = null

    /**
     * LiveData on which to listen for volume changes to update UI accordingly
     */
    val volumeLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * Receiver for the volume change broadcasts sent by Android's AudioManager
     */
    val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == "android.media.VOLUME_CHANGED_ACTION") {
                // Get the new volume level
                val volumeLevel = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0)
                // A missing extra is published as volume 0. A null intent or another action is
                // ignored.
                volumeLiveData.postValue(volumeLevel)
            }
        }
    }
}
