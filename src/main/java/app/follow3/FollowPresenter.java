/*
 * Presenter for the follow screen: it registers itself with its view when constructed, sends
 * follow-friends requests through one shared Volley queue, and runs search and unfollow calls
 * through endpoint objects built by ServiceFactory. Both Rx calls send the stored access token as
 * a bearer header, do their network work on the io scheduler and deliver results on the main
 * thread to SearchObserver or UnfollowObserver, which call back into the view.
 */
package app.follow3;

import android.content.Context;

import app.core.BasePresenter;
import app.core.ResultListener;
import util.ServiceFactory;

import com.jalrivan.app.api.search.SearchEndPoint;
import com.jalrivan.app.api.timeline.TimelineEndPoint;
import com.jalrivan.app.utils.ApiClient;
import com.jalrivan.app.utils.PrefsHelper;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class FollowPresenter implements BasePresenter {

    public final FollowView view;

    /**
     * Shared by every presenter in the process and created lazily on first use by getQueue.
     */
    private static RequestQueue sQueue;

    /**
     * Synchronized so two threads calling at the same time cannot each create a queue; the
     * application context keeps the queue from holding on to an activity.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public FollowPresenter(FollowView view) {
        this.view = view;
        this.view.setPresenter(FollowPresenter.this);
    }

    public static void requestFollowFriends(ResultListener listener, Context context,
                                            JSONObject jsonObject) {
        RequestQueue queue = getQueue(context);
        // The success listener does nothing: results reach the caller through the ResultListener
        // from parseNetworkResponse, and failures through VolleyResponseCallback.
        AuthenticatedRequest request = new AuthenticatedRequest("https://useronboarding.example/user/follow-friends/",
                jsonObject, response -> { },
                new VolleyResponseCallback(listener), listener);

        // Each attempt may take up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    public void search(String name) {


        ((SearchEndPoint) ServiceFactory.create(ApiClient.getClient(), SearchEndPoint.class))
                .doSearch("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SearchObserver(this));


    }

    public void unfollow(String username, String followStatus) {

        // The loading indicator is set to false before the request is issued rather than when it
        // finishes.
        view.setLoadingIndicator(false);

        ((TimelineEndPoint) ServiceFactory.create(ApiClient.getClient(), TimelineEndPoint.class))
                .doUnfollow("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), username, followStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new UnfollowObserver(this));

    }
}
