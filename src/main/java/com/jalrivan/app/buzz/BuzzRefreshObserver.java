/*
 * RxJava observer for a feed refresh that hands each emitted response to the presenter's view as
 * trending posts. On completion it only hides the loading indicator. On failure it logs a warning
 * and hides the indicator, showing no error message to the user.
 */
package com.jalrivan.app.buzz;

import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.post.PostFeed;

import log.Logger;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class BuzzRefreshObserver implements Observer<ApiResponse2<PostFeed>> {
  public final BuzzPresenterImpl presenter;

  public BuzzRefreshObserver(BuzzPresenterImpl presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onSubscribe(Disposable handle) {
    Logger.debug("BuzzPresenter");
  }

  @Override
  public final void onNext(ApiResponse2<PostFeed> t) {
    Logger.debug("BuzzPresenter");
    BuzzPresenterImpl presenter = this.presenter;
    presenter.view.showTrendingPosts(t);
  }

  @Override
  public final void onError(Throwable error) {
    // String.valueOf is used so that a null error still logs as "null".
    Logger.warn(String.valueOf(error));
    BuzzPresenterImpl presenter = this.presenter;
    presenter.view.setLoadingIndicator(false);
  }

  @Override
  public final void onComplete() {
    BuzzPresenterImpl presenter = this.presenter;
    presenter.view.setLoadingIndicator(false);
  }
}
