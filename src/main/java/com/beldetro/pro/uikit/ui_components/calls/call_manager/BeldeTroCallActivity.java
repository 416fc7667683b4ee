/*
 * Drives one call screen. onCreate reads the intent and either finishes at once, waits for the
 * accept button, joins directly, or starts an outgoing call. startOutgoingCall sends a Call
 * message with a fresh session id and joins once it is sent. joinCall exchanges the session id for
 * a call token and starts the RTC session inside callView. sessionId is the state these steps
 * share, and SessionListener feeds join, leave and end events back to the status text and to
 * endCall.
 */
package com.beldetro.pro.uikit.ui_components.calls.call_manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.core.Call;
import com.beldetro.pro.rtc.core.BeldeTroCalls;
import com.beldetro.pro.rtc.listeners.BeldeTroCallsEventsListener;
import com.beldetro.pro.rtc.model.AudioMode;
import com.beldetro.pro.rtc.model.CallSwitchRequestInfo;
import com.beldetro.pro.rtc.model.GenerateToken;
import com.beldetro.pro.rtc.model.RTCMutedUser;
import com.beldetro.pro.rtc.model.RTCRecordingInfo;
import com.beldetro.pro.rtc.model.RTCUser;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.YappConstants;

import java.util.List;
import java.util.UUID;

/**
 * The call screen. The intent's action is the call type ("audio" or "video") and its type says
 * whether the call is "incoming" or "outgoing"; extras: "uid" or "guid", "name", "sessionId", and
 * "notification" ("Answers" or "Decline") when a notification button opened it. An incoming call
 * waits for accept or decline; an answered or outgoing call joins the session in call_view.
 */
public class BeldeTroCallActivity extends AppCompatActivity {
    private TextView callStatus;
    private RelativeLayout callView;
    /**
     * Taken from the intent's sessionId extra for incoming calls and replaced by a random UUID for
     * outgoing ones; joinCall reads it when requesting the token.
     */
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A decline from the notification finishes before setContentView, so no view field is
        // assigned on this path and nothing below may run.
        if ("Decline".equals(intent.getStringExtra("notification"))) {
            endCall();
            return;
        }
        setContentView(R.layout.activity_beldetro_call);
        callStatus = findViewById(R.id.tv_call_status);
        callView = findViewById(R.id.call_view);
        String name = intent.getStringExtra("name");
        ((TextView) findViewById(R.id.tv_caller_name)).setText(name != null ? name : intent.getStringExtra("guid"));
        sessionId = intent.getStringExtra("sessionId");
        View accept = findViewById(R.id.btn_accept_call);
        accept.setOnClickListener(v -> joinCall());
        findViewById(R.id.btn_decline_call).setOnClickListener(v -> endCall());

        // Any intent type other than "incoming", including none, takes the outgoing path.
        boolean incoming = "incoming".equals(intent.getType());
        if (!incoming) {
            // Hidden for outgoing calls, since the caller has nothing to accept.
            accept.setVisibility(View.GONE);
            startOutgoingCall(intent);
        } else if ("Answers".equals(intent.getStringExtra("notification"))) {
            joinCall();
        } else {
            callStatus.setText(R.string.incoming_call);
        }
    }

    private void startOutgoingCall(Intent intent) {
        // Only the exact value "group" selects a group receiver; any other value, or none, sends
        // to the uid extra.
        boolean group = "group".equals(intent.getStringExtra("type"));
        String receiver = intent.getStringExtra(group ? "guid" : "uid");
        Call call = new Call(receiver, group ? BeldeTro.RECEIVER_TYPE_GROUP : BeldeTro.RECEIVER_TYPE_USER,
                intent.getAction() != null ? intent.getAction() : "audio");
        // The new id overwrites any sessionId from the intent, and the same id goes on the Call,
        // which BeldeTroCallListener passes to the receiver's call screen as its sessionId extra.
        sessionId = UUID.randomUUID().toString();
        call.setSessionId(sessionId);
        call.setCallStatus("initiated");
        callStatus.setText(R.string.calling);
        BeldeTro.sendMessage(call, new BeldeTro.CallbackListener<Call>() {
            @Override
            public void onSuccess(Call result) {
                // Joins only after the call message is sent; on error the status shows the message
                // and no session starts.
                joinCall();
            }

            @Override
            public void onError(com.beldetro.pro.exceptions.BeldeTroException e) {
                callStatus.setText(e.getMessage());
            }
        });
    }

    /** Gets a call token for the session and starts the call in call_view. */
    private void joinCall() {
        // Cancels the ringing notification and hides accept before the token request, so the
        // accept button cannot be tapped again while connecting.
        stopRinging();
        findViewById(R.id.btn_accept_call).setVisibility(View.GONE);
        callStatus.setText(R.string.connecting);
        BeldeTroCalls.generateToken(sessionId, YappConstants.AUTH_TOKEN, new BeldeTroCalls.CallbackListener<GenerateToken>() {
            @Override
            public void onSuccess(GenerateToken token) {
                // Audio-only is set only when the intent's action is exactly "audio"; every other
                // action starts a session with video.
                BeldeTroCalls.CallSettingsBuilder settings = new BeldeTroCalls.CallSettingsBuilder(BeldeTroCallActivity.this)
                        .setIsAudioOnly("audio".equals(getIntent().getAction()))
                        .setEventListener(new SessionListener());
                // The session renders into callView; the result string of a successful start is
                // shown as the status.
                BeldeTroCalls.startSession(token.getToken(), settings.build(), callView, new BeldeTroCalls.CallbackListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callStatus.setText(result);
                    }

                    @Override
                    public void onError(com.beldetro.pro.rtc.exceptions.BeldeTroException e) {
                        callStatus.setText(e.getMessage());
                    }
                });
            }

            @Override
            public void onError(com.beldetro.pro.rtc.exceptions.BeldeTroException e) {
                callStatus.setText(e.getMessage());
            }
        });
    }

    /**
     * Shared by the decline button, the notification's decline and the session's end event, so
     * ringing is always cancelled before the screen finishes.
     */
    private void endCall() {
        stopRinging();
        finish();
    }

    /** An answered or declined call takes its ringing notification (MyFirebaseService posts it as 5) away. */
    private void stopRinging() {
        NotificationManagerCompat.from(this).cancel(5);
    }

    /** Closes the screen when the call ends. */
    private class SessionListener implements BeldeTroCallsEventsListener {
        @Override public void onCallEnded() { endCall(); }
        /**
         * The end button only ends the session here; the screen closes only through onCallEnded.
         */
        @Override public void onCallEndButtonPressed() { BeldeTroCalls.endSession(); }
        @Override public void onUserJoined(RTCUser user) { callStatus.setText(getString(R.string.user_joined_call, user.getName())); }
        @Override public void onUserLeft(RTCUser user) { callStatus.setText(getString(R.string.user_left_call, user.getName())); }
        /**
         * The remaining events are received but leave the screen unchanged.
         */
        @Override public void onUserListChanged(List<RTCUser> users) { }
        @Override public void onAudioModeChanged(List<AudioMode> modes) { }
        @Override public void onCallSwitchedToVideo(CallSwitchRequestInfo info) { }
        @Override public void onUserMuted(RTCMutedUser mutedUser) { }
        @Override public void onRecordingToggled(RTCRecordingInfo info) { }
    }
}
