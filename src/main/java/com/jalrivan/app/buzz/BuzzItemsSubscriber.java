/*
 * Observer for a paged search result. It keeps the query and page it was built with and passes
 * them to the view's showSearchResults together with the ApiResponse data. The loading indicator
 * is cleared only when the stream completes or fails, never per item.
 */
package com.jalrivan.app.buzz;

import com.jalrivan.app.api.ApiResponse;
import io.reactivex.disposables.Disposable;
import log.Logger;
import io.reactivex.Observer;

public final class BuzzItemsSubscriber implements Observer {
    public final BuzzPresenterImpl presenter;
    public final String query;
    public final int page;

    @Override
    public final void onNext(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        Logger.info("onNext: %s", apiResponse.getData());
        // The query and page are the values given at construction, not values read from the
        // response.
        this.presenter.view.showSearchResults(apiResponse.getData(), query, page);
    }

    @Override
    public final void onSubscribe(Disposable handle) {
        Logger.info("BuzzPresenter");
    }

    @Override
    public final void onComplete() {
        Logger.info("onCompleted: ");
        // Clearing here rather than in onNext keeps the spinner visible until the stream has
        // ended.
        this.presenter.view.setLoadingIndicator(false);
    }

    @Override
    public final void onError(Throwable th) {
        Logger.error(th, "onError: ");
        this.presenter.view.setLoadingIndicator(false);
    }

    public BuzzItemsSubscriber(BuzzPresenterImpl presenter, String query, int page) {
        this.presenter=presenter;
        this.query=query;
        this.page=page;
    }
}
