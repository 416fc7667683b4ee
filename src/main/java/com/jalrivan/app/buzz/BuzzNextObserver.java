/*
 * RxJava observer for loading more posts in the feed, which forwards each emitted response to the
 * presenter's view for appending. A failure shows a load error and hides the loading indicator,
 * and completion only hides the indicator. The presenter's view field must be set before the
 * stream emits anything.
 */
package com.jalrivan.app.buzz;

import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.post.PostFeed;

import log.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class BuzzNextObserver implements Observer<ApiResponse2<PostFeed>> {
  public final BuzzPresenterImpl presenter;

  public BuzzNextObserver(BuzzPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onSubscribe(Disposable handle) {
    Logger.debug("BuzzPresenter");
  }

  @Override
  public final void onNext(ApiResponse2<PostFeed> t) {
    Logger.debug("onNext ");
    BuzzPresenterImpl presenter = this.presenter;
    presenter.view.showMorePosts(t);
  }

  @Override
  public final void onError(Throwable error) {
    // The error path shows an error and also hides the indicator, since onComplete is not called
    // after onError.
    Logger.error(error, "onError");
    BuzzPresenterImpl presenter = this.presenter;
    presenter.view.showLoadError();
    presenter.view.setLoadingIndicator(false);
  }

  @Override
  public final void onComplete() {
    BuzzPresenterImpl presenter = this.presenter;
    presenter.view.setLoadingIndicator(false);
  }
}
