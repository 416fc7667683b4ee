/*
 * Re-applies a RoomFragment's requested screen orientation whenever an observed system setting
 * changes. onChange runs on the Handler passed to the constructor.
 */
package com.jalrivan.app.roundtable.view.fragment;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public final class PortraitOrientationObserver extends ContentObserver {
    public final RoomFragment roomFragment;

    public PortraitOrientationObserver(RoomFragment room, Handler handler) {
        super(handler);
        this.roomFragment = room;
    }

    @Override
    public void onChange(boolean selfChange) {
        io.livekit.android.room.participant.Participant participant = RoomFragment.activeScreenShareParticipant;
        // requireActivity in the check throws IllegalStateException if the fragment is detached
        // when the setting changes. A missing setting reads as 0 and takes the portrait branch.
        RoomFragment roomFragment = this.roomFragment;
        // Follow the sensor while auto-rotate is on, otherwise stay in portrait
        if (Settings.System.getInt(
                roomFragment.requireActivity().getContentResolver(), "accelerometer_rotation", 0)
                == 1) {
            Activity activity = roomFragment.getActivity();
            if (activity != null) {
                // 4 is SCREEN_ORIENTATION_SENSOR, which lets the device sensor choose the
                // rotation.
                activity.setRequestedOrientation(4);
            }
        } else {
            Activity activity = roomFragment.getActivity();
            if (activity != null) {
                // 1 is SCREEN_ORIENTATION_PORTRAIT.
                activity.setRequestedOrientation(1);
            }
        }
    }
}
