/*
 * RxJava observer for an unfollow call: any emitted response is treated as success and reported to
 * the view without looking at its contents, while errors are only logged.
 */
package app.follow3;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import com.jalrivan.app.api.ApiResponse2;


public final class UnfollowObserver implements Observer<ApiResponse2> {

    public final FollowPresenter presenter;

    public UnfollowObserver(FollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ApiResponse2 value) {
        presenter.view.onUnfollowSuccess();
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "on error");
    }

    @Override
    public void onComplete() {

    }
}
