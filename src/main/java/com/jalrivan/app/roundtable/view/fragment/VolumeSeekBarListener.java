/*
 * Sets the music stream volume to the seek bar's progress on each change, user-made or
 * programmatic, provided VolumeMonitor currently holds an AudioManager.
 */
package com.jalrivan.app.roundtable.view.fragment;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.jalrivan.app.rt.service.VolumeMonitor;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioManager audioManager = VolumeMonitor.audioManager;
        if (audioManager != null) {
            // Stream 3 is STREAM_MUSIC, and flags 0 suppress the volume UI and sound. Progress 8
            // becomes volume index 8 directly.
            audioManager.setStreamVolume(3, progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
