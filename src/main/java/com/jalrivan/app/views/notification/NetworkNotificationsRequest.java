package com.jalrivan.app.views.notification;

import app.dispatch2.TypedCallback;

import app.util.CommonUtils;

import com.jalrivan.app.utils.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import listeners.ErrorListener;

import org.json.JSONObject;

public final class NetworkNotificationsRequest extends v5.g_2 {
    public NetworkNotificationsRequest(ErrorListener errorListener, TypedCallback listener, JSONObject object) {
        super(0, "https://useronboarding.example/notifications/get-network-notifications", object, listener, errorListener);
    }

    @Override
    public final Map<String, String> m() throws u5.a_2 {
        // Each call builds a fresh map, so the Authorization header carries whatever ACCESS_TOKEN
        // is stored at the moment the request asks for headers.
        HashMap<String, String> map = new HashMap<>();
        CommonUtils.putConcatenated("Bearer ", PrefsHelper.getString("ACCESS_TOKEN"), map, "Authorization");
        map.put("Content-Type", "application/json; charset=utf-8");
        return map;
    }
}
