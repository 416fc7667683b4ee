/*
 * Observer for user search suggestions. onNext logs the ApiResponse2 data, casts it to
 * UserSearchResponse and hands it to the view's showSearchSuggestions. Completion and error both
 * clear the loading indicator, and errors are also logged with their throwable.
 */
package com.jalrivan.app.buzz;

import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.search.UserSearchResponse;
import io.reactivex.disposables.Disposable;
import log.Logger;
import io.reactivex.Observer;

public final class BuzzSearchSubscriber implements Observer {
    public final BuzzPresenterImpl presenter;

    @Override
    public final void onNext(Object obj) {
        ApiResponse2 apiResponse = (ApiResponse2) obj;
        Logger.info("onNext: %s", apiResponse.getData());
        // A data object of any other type makes this cast throw inside onNext.
        this.presenter.view.showSearchSuggestions((UserSearchResponse) apiResponse.getData());
    }

    @Override
    public final void onSubscribe(Disposable handle) {
        Logger.info("onSubscribe");
    }

    @Override
    public final void onComplete() {
        Logger.info("onCompleted: ");
        this.presenter.view.setLoadingIndicator(false);
    }

    @Override
    public final void onError(Throwable th) {
        Logger.error(th, "onError: ");
        this.presenter.view.setLoadingIndicator(false);
    }

    public BuzzSearchSubscriber(BuzzPresenterImpl presenter) {
        this.presenter=presenter;
    }
}
