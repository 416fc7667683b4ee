package app.follow3;

import android.content.Context;

import app.util2.MultiCallback;
import app.core.BasePresenter;
import app.core.ResultListener;
import app.services.ServiceFactory;

import com.jalrivan.app.api.search.SearchEndPoint;
import com.jalrivan.app.api.timeline.TimelineEndPoint;
import com.jalrivan.app.utils.ApiClient;
import com.jalrivan.app.utils.PrefsHelper;

import org.json.JSONObject;

/**
 * Presenter for the follow screen. It runs search and unfollow calls and sends their results to
 * the view.
 */
public final class FollowPresenter implements BasePresenter {

    public final FollowView view;

    public FollowPresenter(FollowView view) {
        this.view = view;
        // Registers itself with the view during construction, so the view has its presenter before
        // any request starts.
        this.view.setPresenter(FollowPresenter.this);
    }

    /**
     * Static, so it needs no presenter instance; it reports through the given listener on both
     * success and error paths.
     */
    public static void requestFollowFriends(ResultListener listener, Context context,
                                            JSONObject jsonObject) {
        u5.o_2 queue = v5.j_2.a(context);
        AuthenticatedRequest request = new AuthenticatedRequest("https://useronboarding.example/user/follow-friends/",
                jsonObject, new MultiCallback(19),
                new VolleyResponseCallback(listener), listener);

        // Sets 60000 on the request before it is queued.
        request.I = new u5.d_2(60000);
        queue.a(request);
    }

    /**
     * The access token is read from PrefsHelper on every search, so a refreshed token is used on
     * the next call.
     */
    public void search(String name) {


        ((SearchEndPoint) ServiceFactory.create(ApiClient.getClient(), SearchEndPoint.class))
                .doSearch("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), name)
                .a(at.a_2.a())
                .d(mt.a_2.a)
                .b(new SearchObserver(this));


    }

    public void unfollow(String username, String followStatus) {

        // The view's loading indicator is set to false before the unfollow request is sent.
        view.setLoadingIndicator(false);

        ((TimelineEndPoint) ServiceFactory.create(ApiClient.getClient(), TimelineEndPoint.class))
                .doUnfollow("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), username, followStatus)
                .a(at.a_2.a())
                .d(mt.a_2.a)
                .b(new UnfollowObserver(this));

    }
}
