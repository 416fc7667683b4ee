/*
 * Observer for a user search made for a mention tag. Each reply's users go to the presenter's view
 * together with the tag and position given at construction. The view's loading indicator is turned
 * off when the stream completes or fails.
 */
package com.jalrivan.app.buzz;

import com.jalrivan.app.api.ApiResponse;
import com.jalrivan.app.api.search.SearchUser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import log.Logger;

/**
 * Hands the users found for a mention tag to the view, with the tag and the attachment position
 * it was typed in.
 */
public final class ProfileTagObserver implements Observer<ApiResponse<SearchUser>> {
    public final BuzzPresenterImpl presenter;
    public final String tag;
    public final int position;

    public ProfileTagObserver(BuzzPresenterImpl presenter, String tag, int position) {
        this.presenter = presenter;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void onSubscribe(Disposable handle) {
        Logger.debug("BuzzPresenter");
    }

    @Override
    public void onNext(ApiResponse<SearchUser> response) {
        // The reply's data is passed as it stands; tag and position tell the view which typed
        // mention these results answer.
        presenter.view.showSearchResults(response.getData(), tag, position);
    }

    @Override
    public void onError(Throwable error) {
        Logger.error(error);
        presenter.view.setLoadingIndicator(false);
    }

    @Override
    public void onComplete() {
        presenter.view.setLoadingIndicator(false);
    }
}
