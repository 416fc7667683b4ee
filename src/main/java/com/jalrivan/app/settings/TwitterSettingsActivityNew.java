/*
 * Shows a screen that connects a Twitter account to the app's server or revokes it. init labels
 * the button from the stored TWITTER_CONNECTED value, and a connect click triggers the
 * TwitterLoginButton. That button's callback, set in onResume, stores the session and verifies it;
 * a successful verification posts the token and secret to the server and, if the application flag
 * is false, turns the button into a revoke button. Server replies come back through the two
 * listener classes, which pass only the response code to a runnable on the UI thread. The
 * application flag and the TWITTER_CONNECTED preference are the state that both the connect path
 * and the revoke path update.
 */
package com.jalrivan.app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import twittersettings.BaseView;
import app.clicks.TwitterSettingsJsonRequest;
import app.clicks.TwitterSettingsStringRequest;
import app.clicks.ViewPresenter;
import app.core.BaseActivity;
import app.core.BasePresenter;
import app.core.ResultListener;

import com.beldetro.pro.uikit.ui_resources.utils.Utils;
import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.R;
import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.login.OAuthCredentials;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.utils.PrefsHelper;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import log.Logger;

import com.jalrivan.app.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;


public class TwitterSettingsActivityNew extends BaseActivity implements BaseView {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Bound by ButterKnife.bind in onCreate. Its label and click listener are switched between
     * connect and revoke by init, by the verification callback and by TwitterRevokeRunnable.
     */
    @BindView(R.id.btn_connect_twitter)
    Button btnTwitterRevoke;

    @BindView(R.id.ll_date)
    LinearLayout ll_app_date;

    @BindView(R.id.app_date)
    TextView tvAppDate;

    public ViewPresenter presenter;

    /**
     * Looked up in onResume rather than bound in onCreate. The connect click handler reads this
     * field when the click happens, so by then it has been set.
     */
    public TwitterLoginButton twitterLoginButton;
    /**
     * Session from the latest login success. The verification callback reads its auth token, so it
     * must be set before verifyTwitterCredentials runs, which onResume does.
     */
    public TwitterSession session;

    /**
     * Make a Twitter API call using TwitterCore APIs
     */
    public final void verifyTwitterCredentials(final Result<TwitterSession> result) {
        // A null session ends with IllegalArgumentException from getApiClient, which the caller
        // in onResume catches.
        final TwitterSession session = result.data;
        // Account service signed with the session's OAuth credentials
        AccountService accountService = TwitterCore.getInstance().getApiClient(session).getAccountService();

        // The three flags are includeEntities, skipStatus and includeEmail, in that order. Because
        // email is not requested, the email read below can be null.
        accountService.verifyCredentials(true, false, false).enqueue(new Callback<User>() {
            @Override
            public void success(Result<User> result) {
                String twitterName, twitterEmailID, profileImgURL, profileImgURLSaved, profileImgURLBiggest;
                twitterName = result.data.name;

                twitterEmailID = result.data.email;

                profileImgURL = result.data.profileImageUrl;
                profileImgURLSaved = result.data.profileImageUrl.replace("_normal", "_bigger");
                profileImgURLSaved = result.data.profileImageUrl.replace("_normal", "_mini");
                // Dropping the "_normal" suffix gives the full-size image URL; for example
                // "abc_normal.jpg" becomes "abc.jpg".
                profileImgURLBiggest = result.data.profileImageUrl.replace("_normal", "");
                try {
                    OAuthCredentials oAuthCredentials = new OAuthCredentials();
                    UserAccount userAccount = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");

                    // Reads the token from the session field, not from the result passed in. When
                    // called from onResume, both hold the same session.
                    oAuthCredentials.setAccessToken(((TwitterAuthToken) TwitterSettingsActivityNew.this.session.getAuthToken()).token);
                    oAuthCredentials.setAccessTokenSecret(((TwitterAuthToken) TwitterSettingsActivityNew.this.session.getAuthToken()).secret);

                    // The token is sent before the flag check, so it is saved on every successful
                    // verification, even when the button already shows revoke.
                    saveTwitterToken(((TwitterAuthToken) TwitterSettingsActivityNew.this.session.getAuthToken()).token, ((TwitterAuthToken) TwitterSettingsActivityNew.this.session.getAuthToken()).secret);
                    Boolean mFlagValue = JalrivanApplication.getInstance().flag;
                    // Only a false flag switches the button to revoke and stores "TRUE". If the
                    // flag is already true, for example after a 200 from an earlier save, the
                    // button is left as it is.
                    if (!mFlagValue) {
                        JalrivanApplication.getInstance().flag = true;
                        btnTwitterRevoke.setText("Revoke access");
                        PrefsHelper.putString("TWITTER_CONNECTED", "TRUE");
                        btnTwitterRevoke.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                revokeTwitterAccess();
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.error("Exception");
                }
            }

            @Override
            public void failure(TwitterException exception) {
                // Login worked but verification did not. Nothing is sent to the server, and the
                // button keeps its connect handler.
                Log.d("TwitterKit", "Verify Credentials Failure", exception);
                Utils.showToast(TwitterSettingsActivityNew.this, "Verify Credentials Failure");
            }
        });
    }

    /** Hands the save-token call's result to the UI thread. */
    public final class PostResultListener implements ResultListener {

        @Override
        public void onError(String message) {
            // Errors arrive from the request's error lambda as the text of the Volley error and
            // are only shown as a toast.
            ToastUtils.showToast(getApplicationContext(),message.toString());
        }

        @Override
        public void onResult(int responseCode, String response) {
            // Only the response code is forwarded; the response body is not used.
            TwitterConnectRunnable twitterConnectRunnable = new TwitterConnectRunnable(TwitterSettingsActivityNew.this, responseCode);
            TwitterSettingsActivityNew.this.runOnUiThread(twitterConnectRunnable);
        }
    }

    /** Hands the revoke call's result to the UI thread. */
    public final class GetResultListener implements ResultListener {

        @Override
        public void onError(String message) {
            ToastUtils.showToast(getApplicationContext(), message.toString());
        }

        @Override
        public void onResult(int responseCode, String response) {
            // As with the save call, only the code reaches TwitterRevokeRunnable, which makes the
            // UI and preference changes.
            TwitterRevokeRunnable twitterRevokeRunnable = new TwitterRevokeRunnable(TwitterSettingsActivityNew.this, responseCode);
            TwitterSettingsActivityNew.this.runOnUiThread(twitterRevokeRunnable);
        }
    }

    /**
     * Static, so one Volley queue serves every instance of this activity. It is built from the
     * application context, so it does not keep an activity alive.
     */
    private static RequestQueue sharedQueue;

    private RequestQueue sharedRequestQueue() {
        // Locking on the class makes the null check and the creation one step, so two callers
        // cannot create two queues.
        synchronized (TwitterSettingsActivityNew.class) {
            if (sharedQueue == null) {
                sharedQueue = Volley.newRequestQueue(getApplicationContext());
            }
            return sharedQueue;
        }
    }

    /**
     * Saved the Twitter token and secret key into server
     */
    public final void saveTwitterToken(String handle, String tld) {
        // The keys are the field names the server reads. The handle parameter carries the access
        // token and tld carries the secret, as passed by the verification callback.
        JSONObject body =new JSONObject();
        try {
            body.put("access_token", handle);
            body.put("access_token_secret", tld);
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the request is still sent with the body
            // built so far.
            e.printStackTrace();
        }

        PostResultListener sendTwitterToServerResultListener = new PostResultListener();
        RequestQueue requestQueue = sharedRequestQueue();
        String url = "https://useronboarding.example/".concat("user/save-twitter-token/");
        // The listener goes to the request itself and into the error lambda. The success lambda
        // does nothing, so handling a successful reply depends on how the request uses the
        // listener.
        TwitterSettingsJsonRequest request = new TwitterSettingsJsonRequest(body, sendTwitterToServerResultListener, url,
                response -> { },
                error -> sendTwitterToServerResultListener.onError(String.valueOf(error)));
        // Each attempt waits up to 60000 ms, that is 60 seconds, before retrying with Volley's
        // default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Revoke twitter
     */
    public final void revokeTwitterAccess() {
        GetResultListener sendTwitterToServerResultListener = new GetResultListener();

        RequestQueue requestQueue = sharedRequestQueue();
        String url = "https://useronboarding.example/".concat("user/revoke-twitter/");
        // No JSON body is built; the request carries only the listener and the URL.
        TwitterSettingsStringRequest request = new TwitterSettingsStringRequest(sendTwitterToServerResultListener, url,
                response -> { },
                error -> sendTwitterToServerResultListener.onError(String.valueOf(error)));
        // Same 60-second timeout per attempt as the save call.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    public final void init() {
        new ViewPresenter(this);
        UserAccount userAccount = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(R.string.application);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected handles by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Clears the default title so that only the toolbar's own TextView shows a name.
        setTitle("");
        String mIsTwitterConected = PrefsHelper.getString("TWITTER_CONNECTED");
        // The match ignores case, so a stored "true" also gives the revoke button. A missing value
        // or any other text gives the connect button.
        if (mIsTwitterConected != null && mIsTwitterConected.equalsIgnoreCase("TRUE")) {
            btnTwitterRevoke.setText("Revoke access");
            btnTwitterRevoke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    revokeTwitterAccess();
                }
            });
        } else
        {
            btnTwitterRevoke.setText("Connect to Twitter");
            // The lambda reads twitterLoginButton when clicked, so it relies on onResume having
            // already assigned the field.
            btnTwitterRevoke.setOnClickListener(view -> twitterLoginButton.performClick());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the login result to the Twitter button so that it completes the flow and calls
        // the callback set in onResume.
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_settings);
        // Must run before init, which uses btnTwitterRevoke.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = android.R.id.home;

        if (item.getItemId() == id) {
            // The up arrow closes this screen rather than opening a parent screen.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the callback is registered again each time the screen returns
        // to the front.
        twitterLoginButton = (TwitterLoginButton) findViewById(R.id.twitterLogin);
        twitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                // Stored before verification, because the verification callback reads the token
                // from this field.
                TwitterSettingsActivityNew.this.session = session;
                Logger.info("success" + result);
                // Any exception from starting verification, such as a null session, is swallowed
                // with no log or message.
                try {
                    verifyTwitterCredentials(result);
                } catch (Exception e) {
                }
            }

            @Override
            public void failure(TwitterException exception) {
                // A failed login is only logged; the button and stored state stay as they were.
                Log.d("TwitterKit", "Login with Twitter failure", exception);
            }
        });
    }

    @Override
    public final void setPresenter(BasePresenter presenter) {
        // A presenter that is not a ViewPresenter fails here with ClassCastException.
        this.presenter = (ViewPresenter) presenter;
    }

    @Override
    public final void showResponse(ApiResponse2<?> errorMsg) {
    }

    @Override
    public final void setLoadingIndicator(boolean active) {
    }
}
