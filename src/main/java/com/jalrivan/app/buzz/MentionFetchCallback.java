package com.jalrivan.app.buzz;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the users mentioned in a post (the comment-data reply) and hands them to the view as
 * its search suggestions, the way BuzzSearchSubscriber does for a search.
 */
public final class MentionFetchCallback implements Observer<Object> {
    private final BuzzSearchSubscriber suggestions;

    public MentionFetchCallback(BuzzPresenterImpl presenter) {
        this.suggestions = new BuzzSearchSubscriber(presenter);
    }

    @Override
    public void onSubscribe(Disposable handle) {
        suggestions.onSubscribe(handle);
    }

    @Override
    public void onNext(Object response) {
        suggestions.onNext(response);
    }

    @Override
    public void onError(Throwable error) {
        suggestions.onError(error);
    }

    @Override
    public void onComplete() {
        suggestions.onComplete();
    }
}
