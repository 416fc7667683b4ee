/*
 * Receives the blog-details reply that BuzzPresenterImpl.loadBlogDetails subscribes it to. onNext
 * casts the reply to ApiResponse2 and its data to Post, hides the loading indicator and hands the
 * post to the view's showUserProfile. onError only hides the indicator, so a failed load shows
 * nothing more. onSubscribe and onComplete just log.
 */
package com.jalrivan.app.buzz;

import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.Post;
import io.reactivex.disposables.Disposable;
import log.Logger;
import io.reactivex.Observer;

public final class BuzzDataSubscriber implements Observer {
    public final BuzzPresenterImpl presenter;

    @Override
    public final void onNext(Object obj) {
        ApiResponse2 response = (ApiResponse2) obj;
        // The indicator is cleared as soon as data arrives, not in onComplete, so a stream that
        // ends without an item leaves it showing.
        this.presenter.view.setLoadingIndicator(false);
        Post post = (Post) response.getData();
        this.presenter.view.showUserProfile(post);
    }

    @Override
    public final void onSubscribe(Disposable handle) {
        Logger.info("onSubscribe");
    }

    @Override
    public final void onComplete() {
        Logger.info("onComplete");
    }

    @Override
    public final void onError(Throwable th) {
        Logger.info("on error: " + th);
        this.presenter.view.setLoadingIndicator(false);
    }

    public BuzzDataSubscriber(BuzzPresenterImpl presenter) {
        this.presenter=presenter;
    }
}
