/*
 * Observer that delivers an ApiResponse list to the view's showMessage, together with the query it
 * was built with. The loading indicator is cleared only on completion or error. Every lifecycle
 * callback except onNext logs a fixed tag rather than any detail.
 */
package com.jalrivan.app.buzz;

import com.jalrivan.app.api.ApiResponse;
import io.reactivex.disposables.Disposable;
import log.Logger;
import io.reactivex.Observer;

import java.util.List;

public final class BuzzListSubscriber implements Observer {
    public final BuzzPresenterImpl presenter;
    public final String query;

    @Override
    public final void onNext(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        BuzzView view = this.presenter.view;
        // The raw list from getData is passed on unchanged; an empty list still reaches
        // showMessage.
        List gifList = apiResponse.getData();
        view.showMessage(query, gifList);
    }

    @Override
    public final void onSubscribe(Disposable handle) {
        Logger.info("BuzzPresenter");
    }

    @Override
    public final void onComplete() {
        Logger.info("BuzzPresenter");
        this.presenter.view.setLoadingIndicator(false);
    }

    @Override
    public final void onError(Throwable th) {
        Logger.error(th);
        this.presenter.view.setLoadingIndicator(false);
    }

    public BuzzListSubscriber(BuzzPresenterImpl presenter, String query) {
        this.presenter=presenter;
        this.query=query;
    }
}
