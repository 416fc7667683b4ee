// Stand-in for the calls SDK's com.beldetro.pro.rtc.model.CallSwitchRequestInfo (no registry
// serves the SDK): a request to turn an audio call into a video call.
package com.beldetro.pro.rtc.model;

public class CallSwitchRequestInfo {
    private final String sessionId;
    private final RTCUser requestInitiator;
    private final RTCUser requestAcceptedBy;

    public CallSwitchRequestInfo(String sessionId, RTCUser requestInitiator, RTCUser requestAcceptedBy) {
        this.sessionId = sessionId;
        this.requestInitiator = requestInitiator;
        this.requestAcceptedBy = requestAcceptedBy;
    }

    public String getSessionId() {
        return sessionId;
    }

    public RTCUser getRequestInitiator() {
        return requestInitiator;
    }

    public RTCUser getRequestAcceptedBy() {
        return requestAcceptedBy;
    }
}
