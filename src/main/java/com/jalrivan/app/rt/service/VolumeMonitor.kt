package com.jalrivan.app.rt.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData

object VolumeMonitor {
    /**
     * This must be assigned before it is first read, or reading it throws.
     */
    lateinit var audioManager: AudioManager

    val volumeLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val volumeReceiver = VolumeChangeReceiver()

    class VolumeChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The action and extra are matched as literal strings. A missing extra reads as 0.
            // Another stream's change is ignored; a missing stream type counts as music.
            if (intent?.action == "android.media.VOLUME_CHANGED_ACTION" &&
                intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC) == AudioManager.STREAM_MUSIC
            ) {
                val volume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0)
                // Setting value directly requires the main thread.
                volumeLiveData.value = volume
            }
        }
    }
}
