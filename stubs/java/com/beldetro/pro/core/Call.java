// Stand-in for the chat SDK's com.beldetro.pro.core.Call (no registry serves the SDK): a call
// message: its session, status, and who called whom.
package com.beldetro.pro.core;

import com.beldetro.pro.models.AppEntity;
import com.beldetro.pro.models.BaseMessage;

public class Call extends BaseMessage {
    private String sessionId;
    private String callStatus;
    private AppEntity callInitiator;
    private AppEntity callReceiver;

    public Call(String receiverUid, String receiverType, String callType) {
        super(receiverUid, callType, receiverType);
        setCategory("call");
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public AppEntity getCallInitiator() {
        return callInitiator;
    }

    public void setCallInitiator(AppEntity callInitiator) {
        this.callInitiator = callInitiator;
    }

    public AppEntity getCallReceiver() {
        return callReceiver;
    }

    public void setCallReceiver(AppEntity callReceiver) {
        this.callReceiver = callReceiver;
    }
}
