/*
 * Reacts to each broadcast by reporting current connectivity to the dashboard, then handling
 * notification actions. An ALLOW action posts a round-table join acceptance built from intent
 * extras. Any other action with a non-empty messageBody extra parses that body as JSON into the
 * role, roundTableId and confirmationToken fields, and an ACCEPT or REJECT action with a token
 * then posts the matching request. Each of the three requests carries the stored access token as a
 * bearer header and is sent asynchronously with an ApiResponseCallback. Last, a broadcast carrying
 * NOTIFICATIONID has that notification cancelled.
 */
package com.jalrivan.app.helper;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import callback.ApiResponseCallback;
import app.util3.AppHelper;
import app.dispatch2.AnalyticsTracker;

import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.roundtable.RoundTableEndPoint;
import com.jalrivan.app.utils.BitmapSslUtils;
import com.jalrivan.app.utils.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Shared by all instances; when non-null it must be a DashboardActivity, since onReceive casts
     * it before calling setNoInternetState.
     */
    public static DashboardListener dashboardListener;
    public RoundTableEndPoint endPoint;
    public JSONObject messageJson = null;
    public String role = "";
    public String roundTableId = "";
    public String confirmationToken = "";
    /**
     * Cancelled at the end of onReceive; it is set only when the intent has NOTIFICATIONID, and
     * getIntExtra gives -1 if that extra is not an int.
     */
    public int notification_id = 0;


    /**
     * Checks the active network through the application context, so callers need no Context of
     * their own; connecting counts as connected, and no active network gives false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) JalrivanApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo cInfo = cManager.getActiveNetworkInfo();
        boolean connected = cInfo != null && cInfo.isConnectedOrConnecting();

        // Connectivity is reported on every broadcast, including notification actions, so the
        // dashboard state is refreshed each time.
        if (dashboardListener != null)
            ((DashboardActivity) dashboardListener).setNoInternetState(connected);

        // A new endpoint client is created on each broadcast with the app's SSL socket factory,
        // and all three requests below use it.
        endPoint = AnalyticsTracker.createService(AppHelper.instance, BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint.class);

        if (intent != null && intent.hasExtra("NOTIFICATIONID")) {

            notification_id = intent.getIntExtra("NOTIFICATIONID", -1);
        }
        Log.d("TAG", "onReceive: " + intent.getAction());

        // Matched ignoring case. With extras ROUNDT_ID r1 and user_id u1 the body is
        // {"roundtable_id":"r1","type":"SEEK-INVITATION","request_user":"u1"}; a missing extra is
        // null, and Android's JSONObject.put drops a key whose value is null.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("ALLOW")) {
            roundTableId = intent.getStringExtra("ROUNDT_ID");
            String userID = intent.getStringExtra("user_id");
            JSONObject object = new JSONObject();

            try {
                object.put("roundtable_id", roundTableId);
                object.put("type", "SEEK-INVITATION");
                object.put("request_user", userID);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The access token is read from preferences at send time; enqueue returns at once and
            // the response goes to ApiResponseCallback.
            endPoint.acceptjoinreqRt("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), object.toString()).enqueue(new ApiResponseCallback(context));


        } else {


            String messageBody = intent.getStringExtra("messageBody");


            if (messageBody != null && !messageBody.isEmpty()) {

                try {
                    messageJson = new JSONObject(messageBody);

                    // A panelist role is sent as speakers, and any other non-empty role is kept as
                    // is. An absent or empty role leaves the field unchanged.
                    if (!messageJson.optString("role").isEmpty()) {
                        if (messageJson.optString("role").equals("panelist")) {
                            role = "speakers";
                        } else {
                            role = messageJson.optString("role");
                        }
                    }

                    // optString gives an empty string when rt_id is absent.
                    roundTableId = messageJson.optString("rt_id");

                    // The token may arrive as an array, and then only its first element is used.
                    // If the key is missing or the array is empty, get throws and the token stays
                    // empty, so no accept or reject request is sent.
                    confirmationToken = "";
                    if (messageJson.get("confirmation_token") instanceof JSONArray) {

                        confirmationToken = messageJson.optJSONArray("confirmation_token").get(0).toString();

                    } else {
                        confirmationToken = messageJson.optString("confirmation_token");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject object = new JSONObject();

                // ACCEPT and REJECT build the same body of confirmation_token, rt_id and role, and
                // differ only in the endpoint called. For a message whose role is panelist, the
                // role sent is speakers.
                if (intent.getAction().equalsIgnoreCase("ACCEPT") && !confirmationToken.isEmpty()) {

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // cancel previously shown notification
                    notificationManager.cancel(0);


                    try {
                        object.put("confirmation_token", confirmationToken);
                        object.put("rt_id", roundTableId);
                        object.put("role", role);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    endPoint.acceptreqNotiRT("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), object.toString()).enqueue(new ApiResponseCallback(context));


                } else if (intent.getAction().equalsIgnoreCase("REJECT") && !confirmationToken.isEmpty()) {

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // cancel previously shown notification
                    notificationManager.cancel(0);

                    try {

                        object.put("confirmation_token", confirmationToken);
                        object.put("rt_id", roundTableId);
                        object.put("role", role);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    endPoint.rejectreqNotiRT("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), object.toString()).enqueue(new ApiResponseCallback(context));

                }

            }

        }

        // Runs only for broadcasts that name a notification, so connectivity changes leave it.
        if (intent != null && intent.hasExtra("NOTIFICATIONID")) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notification_id);
        }

    }

    /**
     * Declares no methods and only marks the listener; onReceive treats an implementation as a
     * DashboardActivity.
     */
    public interface DashboardListener {
    }


}
