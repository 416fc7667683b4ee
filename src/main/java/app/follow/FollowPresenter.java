package app.follow;

import app.util.SpecialEffectsUtils;

import android.content.Context;

import com.jalrivan.app.api.timeline.TimelineEndPoint;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.utils.BitmapSslUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch2.TaggedDispatcher;
import app.core.BasePresenter;
import app.core.ResultListener;

import u5.o_2;

import v5.j_2;

public final class FollowPresenter implements BasePresenter
{
    public final FollowView view;
    
    public FollowPresenter(final FollowView view) {
        (this.view = view).setPresenter(this);
    }
    
    public final void loadFollowList(final ResultListener resultListener, final Context context, final String type, final String username, final int skip) {
        this.view.setLoadingIndicator(true);
        final o_2 queue = j_2.a(context);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", (Object)username);
            jsonObject.put("type", (Object)type);
            jsonObject.put("limit", 25);
            jsonObject.put("skip", skip);
        }
        catch (final JSONException ex) {
            ex.printStackTrace();
        }
        final FollowListRequest followListRequest = new FollowListRequest(jsonObject, new TaggedDispatcher(this, 21), new androidx.camera.extensions.e(this, 13, resultListener), resultListener);
        followListRequest.I = new u5.d_2(60000);
        queue.a(followListRequest);
    }
    
    public final void unfollow(final String userId, final String username) {
        this.view.setLoadingIndicator(false);
        ((TimelineEndPoint)SpecialEffectsUtils.createApiService(BitmapSslUtils.getSslSocketFactory(), TimelineEndPoint.class)).doUnfollow("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), userId, username)
            .a(at.a_2.a())
            .d(mt.a_2.a)
            .b(new UnfollowObserver(this, username));
    }
}
