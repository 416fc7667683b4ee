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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.R;
import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.login.OAuthCredentials;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.utils.PrefsHelper;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.j_2;
import com.twitter.sdk.android.core.models.BindingValues;
import com.twitter.sdk.android.core.models.BindingValuesAdapter;
import com.twitter.sdk.android.core.models.SafeListAdapter;
import com.twitter.sdk.android.core.models.SafeMapAdapter;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.s_2;
import com.twitter.sdk.android.core.services.AccountService;

import log.Logger;

import ne.b_2;

import com.jalrivan.app.utils.ToastUtils;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import uv.g_2;

/**
 * Settings screen that connects or revokes the Twitter account. The button's label and click
 * action follow the TWITTER_CONNECTED preference and the application flag.
 */
public class TwitterSettingsActivityNew extends BaseActivity implements BaseView {

    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.btn_connect_twitter)
    Button btnTwitterRevoke;

    @BindView(R.id.ll_date)
    LinearLayout ll_app_date;

    @BindView(R.id.app_date)
    TextView tvAppDate;

    public ViewPresenter presenter;

    public TwitterLoginButton twitterLoginButton;
    public TwitterSession session;

    /**
     * Make a Twitter API call using TwitterCore APIs
     */
    public final void verifyTwitterCredentials(final g_2<TwitterSession> result) {
        // A null session reaches the check below and ends with IllegalArgumentException, which the
        // caller in onResume catches.
        final TwitterSession session = result.c;
        j_2.b();
        final TwitterAuthConfig authConfig = s_2.c().d;
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null.");
        }
        // Account service signed with the session's OAuth credentials
        OkHttpClient client = new OkHttpClient.Builder().certificatePinner(vq.e.a()).addInterceptor(new vq.d_2(session, authConfig))
                .build();
        ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // callFactory is assigned directly rather than through a builder setter, so the null check
        // is done by hand first.
        Objects.requireNonNull(client, "client == null");
        retrofitBuilder.callFactory = client;
        retrofitBuilder.baseUrl("https://api.twitter.com");
        // The Gson instance gets the Twitter model adapters so list, map and binding-value fields
        // in the response parse into the SDK model types.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapterFactory(new SafeListAdapter());
        gsonBuilder.registerTypeAdapterFactory(new SafeMapAdapter());
        gsonBuilder.b(new BindingValuesAdapter(), BindingValues.class);
        Gson gson = gsonBuilder.create();
        retrofitBuilder.addConverterFactory(new wv.a_2(gson));
        Retrofit retrofit = retrofitBuilder.build();
        if (!services.contains(AccountService.class)) {
            services.putIfAbsent(AccountService.class, retrofit.create(AccountService.class));
        }
        AccountService accountService = (AccountService) services.get(AccountService.class);

        // The result arrives asynchronously. The success branch reads token and secret from the
        // activity's session field, which onResume sets before calling this method.
        accountService.verifyCredentials(true, false, false).enqueue(new Callback<User>() {
            @Override
            public void success(g_2<User> result) {
                String twitterName, twitterEmailID, profileImgURL, profileImgURLSaved, profileImgURLBiggest;
                twitterName = result.c.name;

                twitterEmailID = result.c.email;

                profileImgURL = result.c.profileImageUrl;
                profileImgURLSaved = result.c.profileImageUrl.replace("_normal", "_bigger");
                profileImgURLSaved = result.c.profileImageUrl.replace("_normal", "_mini");
                // Removing "_normal" gives the full-size image URL; for example, "a_normal.jpg"
                // becomes "a.jpg".
                profileImgURLBiggest = result.c.profileImageUrl.replace("_normal", "");
                try {
                    OAuthCredentials oAuthCredentials = new OAuthCredentials();
                    UserAccount userAccount = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");

                    oAuthCredentials.setAccessToken(((TwitterAuthToken) TwitterSettingsActivityNew.this.session.getAuthToken()).token);
                    oAuthCredentials.setAccessTokenSecret(((TwitterAuthToken) TwitterSettingsActivityNew.this.session.getAuthToken()).secret);

                    // Token and secret come from the session stored on the activity, not from the
                    // verify response.
                    saveTwitterToken(((TwitterAuthToken) TwitterSettingsActivityNew.this.session.getAuthToken()).token, ((TwitterAuthToken) TwitterSettingsActivityNew.this.session.getAuthToken()).secret);
                    // Only the first success while the flag is false switches the button to Revoke
                    // and saves TWITTER_CONNECTED as "TRUE".
                    Boolean mFlagValue = JalrivanApplication.getInstance().flag;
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
            public void failure(b_2 exception) {
                Log.d("TwitterKit", "Verify Credentials Failure", exception);
                Utils.showToast(TwitterSettingsActivityNew.this, "Verify Credentials Failure");
            }
        });
    }

    /**
     * Saved the Twitter token and secret key into server
     */
    public final void saveTwitterToken(String handle, String tld) {
        JSONObject body =new JSONObject();
        try {
            body.put("access_token", handle);
            body.put("access_token_secret", tld);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ResultListener sendTwitterToServerResultListener = new ResultListener() {

            @Override
            public void onError(String message) {
                ToastUtils.showToast(getApplicationContext(),message.toString());
            }

            @Override
            public void onResult(int responseCode, String response) {
                // The runnable is posted to the UI thread because it changes application state and
                // may start maintenance handling on the activity.
                TwitterConnectRunnable twitterConnectRunnable = new TwitterConnectRunnable(TwitterSettingsActivityNew.this, responseCode);
                TwitterSettingsActivityNew.this.runOnUiThread(twitterConnectRunnable);
            }
        };
        u5.o_2 requestQueue = v5.j_2.a(this);
        String url = "https://useronboarding.example/".concat("user/save-twitter-token/");
        TwitterSettingsJsonRequest request = new TwitterSettingsJsonRequest(body, sendTwitterToServerResultListener, url,
                response -> { },
                error -> sendTwitterToServerResultListener.onError(String.valueOf(error)));
        request.I = new u5.d_2(60000);
        requestQueue.a(request);
    }

    /**
     * Revoke twitter
     */
    public final void revokeTwitterAccess() {
        ResultListener sendTwitterToServerResultListener = new ResultListener() {

            @Override
            public void onError(String message) {
                ToastUtils.showToast(getApplicationContext(), message.toString());
            }

            @Override
            public void onResult(int responseCode, String response) {
                TwitterRevokeRunnable twitterRevokeRunnable = new TwitterRevokeRunnable(TwitterSettingsActivityNew.this, responseCode);
                TwitterSettingsActivityNew.this.runOnUiThread(twitterRevokeRunnable);
            }
        };

        u5.o_2 requestQueue = v5.j_2.a(this);
        String url = "https://useronboarding.example/".concat("user/revoke-twitter/");
        TwitterSettingsStringRequest request = new TwitterSettingsStringRequest(sendTwitterToServerResultListener, url,
                response -> { },
                error -> sendTwitterToServerResultListener.onError(String.valueOf(error)));
        request.I = new u5.d_2(60000);
        requestQueue.a(request);
    }

    /**
     * The saved TWITTER_CONNECTED string is compared case-insensitively. A null or any other value
     * means not connected.
     */
    public final void init() {
        // The instance is not kept here. The presenter field is assigned only in setPresenter.
        new ViewPresenter(this);
        UserAccount userAccount = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(R.string.application);
        setSupportActionBar(toolbar);
        getSupportActionBar().n(true);
        setTitle("");
        String mIsTwitterConected = PrefsHelper.getString("TWITTER_CONNECTED");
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
            // twitterLoginButton is looked up in onResume, which runs before the screen takes
            // taps.
            btnTwitterRevoke.setOnClickListener(view -> twitterLoginButton.performClick());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK login button needs the activity result to finish its login flow and fire the
        // callback set in onResume.
        super.onActivityResult(requestCode, resultCode, data);
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_settings);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        int id = android.R.id.home;

        if (item.getItemId() == id) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The lookup and callback setup are repeated on every resume.
        twitterLoginButton = (TwitterLoginButton) findViewById(R.id.twitterLogin);
        twitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(g_2<TwitterSession> result) {
                TwitterSession session = result.c;
                // The session is stored before verification because the verify callback reads
                // token and secret from this field.
                TwitterSettingsActivityNew.this.session = session;
                Logger.info("success" + result);
                try {
                    verifyTwitterCredentials(result);
                } catch (Exception e) {
                }
            }

            @Override
            public void failure(b_2 exception) {
                Log.d("TwitterKit", "Login with Twitter failure", exception);
            }
        });
    }

    @Override
    public final void setPresenter(BasePresenter presenter) {
        this.presenter = (ViewPresenter) presenter;
    }

    @Override
    public final void showError(ApiResponse2 errorMsg) {
    }

    @Override
    public final void setLoadingIndicator(boolean active) {
    }
}
