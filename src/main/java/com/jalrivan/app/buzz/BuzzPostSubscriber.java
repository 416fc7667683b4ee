/*
 * Handles the server reply to publishPost. If the reply's RoundTableResponse carries a message,
 * the view gets the raw response plus the originally sent message as JSON. When that message has
 * media, the name of its first media item is first appended to the sent message's media path. A
 * reply without a message shows a toast and finishes the screen. Errors show the load error and
 * clear the indicator; otherwise the indicator is cleared only on completion.
 */
package com.jalrivan.app.buzz;

import android.app.Activity;
import android.content.Context;

import com.google.gson.GsonBuilder;
import com.jalrivan.app.R;
import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.VideoItem;
import com.jalrivan.app.api.post.PostUploadRequest;
import com.jalrivan.app.api.post.RoundTableMessage;
import com.jalrivan.app.api.post.RoundTableResponse;
import io.reactivex.disposables.Disposable;
import log.Logger;
import io.reactivex.Observer;
import com.jalrivan.app.utils.ToastUtils;

public final class BuzzPostSubscriber implements Observer {
    public final BuzzPresenterImpl presenter;
    public final PostUploadRequest post;
    public final Context context;

    @Override
    public final void onNext(Object obj) {
        ApiResponse2 response = (ApiResponse2) obj;
        Logger.info("onNext ");
        // A data object that is not a RoundTableResponse makes this cast throw.
        if(((RoundTableResponse) response.getData()).getMessage()!=null){
            if(((RoundTableResponse) response.getData()).getMessage().getMedia().size()!=0){
                BuzzView view = presenter.view;
                VideoItem media = ((RoundTableResponse) response.getData()).getMessage().getMedia().get(0);
                RoundTableMessage message = post.message;
                // This changes the shared PostUploadRequest's message in place, so the JSON built
                // next contains the longer path. For example, path "media/" plus name "a.mp4"
                // gives "media/a.mp4". A second onNext would append again.
                message.setMediaPath(message.getMediaPath()+media.getName());
                view.showUserPosts(response, new GsonBuilder().create().toJson(post.message));
            } else {
                BuzzView view = presenter.view;
                // Without media, the sent message is serialized unchanged.
                view.showUserPosts(response, new GsonBuilder().create().toJson(post.message));
            }
        } else {
            // This branch ends the screen. The Activity cast holds because the constructor accepts
            // only a BuzzActivity.
            ToastUtils.showToast(context, context.getResources().getString(R.string.facing_difficulty_rt));
            ((Activity)context).finish();
        }
    }

    @Override
    public final void onSubscribe(Disposable handle) {
        Logger.info("BuzzPresenter");
    }

    @Override
    public final void onComplete() {
        this.presenter.view.setLoadingIndicator(false);
    }

    @Override
    public final void onError(Throwable th) {
        Logger.error(th, "onError");
        // The error view is shown before the indicator is hidden. Unlike onNext, this path does
        // not finish the activity.
        this.presenter.view.showLoadError();
        this.presenter.view.setLoadingIndicator(false);
    }

    /**
     * The activity is stored as a Context so it can be used both for the toast and for finish.
     */
    public BuzzPostSubscriber(BuzzPresenterImpl presenter, PostUploadRequest post, BuzzActivity buzzActivity) {
        this.presenter=presenter;
        this.post=post;
        this.context = buzzActivity;
    }
}
