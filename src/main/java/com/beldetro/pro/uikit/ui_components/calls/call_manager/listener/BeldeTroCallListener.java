/*
 * Registers a callback under the given listener id that turns each incoming Call into an intent
 * for BeldeTroCallActivity. The intent is marked "incoming", uses the call type as its action, and
 * carries the caller's details and the session id the call screen joins.
 */
package com.beldetro.pro.uikit.ui_components.calls.call_manager.listener;

import android.content.Context;
import android.content.Intent;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.core.Call;
import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.ui_components.calls.call_manager.BeldeTroCallActivity;

/**
 * Opens the call screen for each call received while registered.
 */
public class BeldeTroCallListener {
    public static void addCallListener(String listenerId, Context context) {
        // Keeps the application context rather than the caller's, so the registered callback holds
        // no activity; starting an activity from it needs FLAG_ACTIVITY_NEW_TASK.
        Context appContext = context.getApplicationContext();
        BeldeTro.addCallListener(listenerId, new BeldeTro.CallListener() {
            @Override
            public void onIncomingCallReceived(Call call) {
                Intent intent = new Intent(appContext, BeldeTroCallActivity.class);
                intent.setAction(call.getType());
                intent.setType("incoming");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                User caller = call.getSender();
                // With no sender, the name, uid and avatar extras are left out.
                if (caller != null) {
                    intent.putExtra("name", caller.getName());
                    intent.putExtra("uid", caller.getUid());
                    intent.putExtra("avatar", caller.getAvatar());
                }
                intent.putExtra("sessionId", call.getSessionId());
                appContext.startActivity(intent);
            }
        });
    }
}
