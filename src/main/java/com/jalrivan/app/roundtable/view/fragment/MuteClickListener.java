/*
 * Click handler that passes false to onMuteChanged on the shared ParticipantListener held in
 * AppUtils.layoutListener. When that listener is null, the click does nothing.
 */
package com.jalrivan.app.roundtable.view.fragment;

import android.view.View;

import room.listener.ParticipantListener;
import app.util4.AppUtils;

public final class MuteClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        io.livekit.android.room.participant.Participant participant = RoomFragment.activeScreenShareParticipant;
        ParticipantListener participantListener = AppUtils.layoutListener;
        if (participantListener != null) {
            participantListener.onMuteChanged(false);
        }
    }
}
