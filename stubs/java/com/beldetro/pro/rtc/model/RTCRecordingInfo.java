// Stand-in for the calls SDK's com.beldetro.pro.rtc.model.RTCRecordingInfo (no registry serves the
// SDK): whether a call recording started or stopped, and who toggled it.
package com.beldetro.pro.rtc.model;

public class RTCRecordingInfo {
    private final boolean recordingStarted;
    private final RTCUser user;

    public RTCRecordingInfo(boolean recordingStarted, RTCUser user) {
        this.recordingStarted = recordingStarted;
        this.user = user;
    }

    public boolean getRecordingStarted() {
        return recordingStarted;
    }

    public RTCUser getUser() {
        return user;
    }
}
