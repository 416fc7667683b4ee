/*
 * Presenter for a follow list screen that sends paged follow-list requests through a shared Volley
 * queue and unfollow calls through an RxJava API service. List data comes back through the
 * caller's ResultListener. The view gets loading-indicator toggles and, via UnfollowObserver, a
 * notice of each completed unfollow. The constructor registers itself on the view, so the view
 * must exist before any call.
 */
package app.follow;

import app.util.SpecialEffectsUtils;

import android.content.Context;

import com.jalrivan.app.api.timeline.TimelineEndPoint;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.utils.BitmapSslUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.BasePresenter;
import app.core.ResultListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class FollowPresenter implements BasePresenter
{
    public final FollowView view;
    /**
     * Static, so every presenter instance shares one queue, which is created lazily on the first
     * load.
     */
    private static RequestQueue requestQueue;
    
    public FollowPresenter(final FollowView view) {
        (this.view = view).setPresenter(this);
    }
    
    public final void loadFollowList(final ResultListener resultListener, final Context context, final String type, final String username, final int skip) {
        this.view.setLoadingIndicator(true);
        if (requestQueue == null) {
            // The application context is used so the queue holds no reference to a short-lived
            // Activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        final RequestQueue queue = requestQueue;
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", (Object)username);
            jsonObject.put("type", (Object)type);
            // Pages hold 25 items and skip is the offset, so skip 50 asks for items 51 to 75.
            jsonObject.put("limit", 25);
            jsonObject.put("skip", skip);
        }
        catch (final JSONException ex) {
            // A put failure is only logged, and the request still goes out with whatever fields
            // were set.
            ex.printStackTrace();
        }
        // Success only hides the indicator, because the data already reached resultListener from
        // FollowListRequest's parse step.
        final FollowListRequest followListRequest = new FollowListRequest(jsonObject, response -> this.view.setLoadingIndicator(false),
                error -> resultListener.onError(String.valueOf(error)), resultListener);
        // 60-second timeout, with Volley's default retry count and backoff multiplier.
        followListRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(followListRequest);
    }
    
    public final void unfollow(final String userId, final String username) {
        this.view.setLoadingIndicator(false);
        SpecialEffectsUtils.createApiService(BitmapSslUtils.getSslSocketFactory(), TimelineEndPoint.class).doUnfollow("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), userId, username)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new UnfollowObserver(this, username));
    }
}
