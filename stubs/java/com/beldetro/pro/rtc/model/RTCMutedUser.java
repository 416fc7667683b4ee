// Stand-in for the calls SDK's com.beldetro.pro.rtc.model.RTCMutedUser (no registry serves the
// SDK): who was muted in a call, and by whom.
package com.beldetro.pro.rtc.model;

public class RTCMutedUser {
    private final RTCUser muted;
    private final RTCUser mutedBy;

    public RTCMutedUser(RTCUser muted, RTCUser mutedBy) {
        this.muted = muted;
        this.mutedBy = mutedBy;
    }

    public RTCUser getMuted() {
        return muted;
    }

    public RTCUser getMutedBy() {
        return mutedBy;
    }
}
