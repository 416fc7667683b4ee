// Stand-in for the calls SDK's com.beldetro.pro.rtc.listeners.BeldeTroCallsEventsListener (no
// registry serves the SDK): the events a call session reports to the app.
package com.beldetro.pro.rtc.listeners;

import com.beldetro.pro.rtc.model.AudioMode;
import com.beldetro.pro.rtc.model.CallSwitchRequestInfo;
import com.beldetro.pro.rtc.model.RTCMutedUser;
import com.beldetro.pro.rtc.model.RTCRecordingInfo;
import com.beldetro.pro.rtc.model.RTCUser;

import java.util.List;

public interface BeldeTroCallsEventsListener {
    void onCallEnded();

    void onCallEndButtonPressed();

    void onUserJoined(RTCUser user);

    void onUserLeft(RTCUser user);

    void onUserListChanged(List<RTCUser> users);

    void onAudioModeChanged(List<AudioMode> modes);

    void onCallSwitchedToVideo(CallSwitchRequestInfo info);

    void onUserMuted(RTCMutedUser mutedUser);

    void onRecordingToggled(RTCRecordingInfo info);
}
