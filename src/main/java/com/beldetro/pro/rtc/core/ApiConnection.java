/*
 * Builds the calls server's base address from the app id and region passed to init(), then posts
 * JSON requests to two token endpoints through one OkHttp client. Each public method builds a
 * request carrying the appId header plus an auth or call token header and hands it to send().
 * send() queues the request and turns its outcome into either a body string or a BeldeTroException
 * for the listener. getInstance() returns null until init() has run.
 */
package com.beldetro.pro.rtc.core;

import android.content.Context;

import com.beldetro.pro.rtc.exceptions.BeldeTroException;
import com.beldetro.pro.rtc.model.GenerateToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The calls SDK's connection to its REST server for the app set in init(): it asks for call tokens
 * and verifies them. Answers arrive on OkHttp's thread, through APIConnectionListener.
 */
public class ApiConnection {
    public interface APIConnectionListener {
        void onResponse(String response, BeldeTroException e);
    }

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Set by init() and replaced on every later call; requests already started keep the object
     * they were made on.
     */
    private static ApiConnection instance;
    /**
     * One client serves every request of this connection, so they share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final String baseUrl;
    private final String appId;

    private ApiConnection(CallAppSettings settings) {
        appId = settings.getAppId();
        // The host is the app id, then ".call-" and the region, and every endpoint sits under the
        // v3 path.
        baseUrl = "https://" + settings.getAppId() + ".call-" + settings.getRegion() + ".beldetro.pro/v3/";
    }

    /**
     * The context is not read; only the settings shape the connection.
     */
    public static void init(Context context, CallAppSettings settings) {
        instance = new ApiConnection(settings);
    }

    public static ApiConnection getInstance() {
        return instance;
    }

    /** Asks for a call token for the session, on behalf of the user whose auth token is given. */
    public void generateToken(GenerateToken generateToken, String authToken, APIConnectionListener listener) {
        // Any exception while serializing the model, building or queueing the request is reported
        // to the listener at once, on the caller's thread, with code ERROR_JSON_EXCEPTION.
        try {
            Request request = new Request.Builder().url(baseUrl + "calls/tokens")
                    .header("appId", appId).header("authToken", authToken)
                    .post(RequestBody.create(generateToken.toJson(), JSON)).build();
            send(request, listener);
        } catch (Exception e) {
            listener.onResponse(null, new BeldeTroException("ERROR_JSON_EXCEPTION", e.getMessage()));
        }
    }

    /** Asks the server what the call token was issued for. */
    public void verifyToken(String callToken, APIConnectionListener listener) {
        // The call token travels in a header, and the body is an empty JSON object.
        Request request = new Request.Builder().url(baseUrl + "calls/tokens/verify")
                .header("appId", appId).header("callToken", callToken)
                .post(RequestBody.create("{}", JSON)).build();
        send(request, listener);
    }

    private void send(Request request, APIConnectionListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancellations arrive here and become
                // ERROR_NETWORK with OkHttp's message.
                listener.onResponse(null, new BeldeTroException("ERROR_NETWORK", e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body is passed on as an empty string; string() reads the whole body
                // and closes it.
                String body = response.body() != null ? response.body().string() : "";
                // isSuccessful covers codes 200 to 299. Any other code, e.g. 401, becomes error
                // code ERROR_API_401 with the server's body as the message.
                if (response.isSuccessful()) {
                    listener.onResponse(body, null);
                } else {
                    listener.onResponse(null, new BeldeTroException("ERROR_API_" + response.code(), body));
                }
            }
        });
    }
}
