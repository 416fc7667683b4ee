/*
 * Receives the unfollow API result and tells the presenter's view which username was unfollowed;
 * errors are only logged. Subscription and completion are ignored, so the disposable is not kept.
 */
package app.follow;

import com.jalrivan.app.api.ApiResponse2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public final class UnfollowObserver implements Observer<ApiResponse2>
{
    public final FollowPresenter presenter;
    public final String username;
    
    public UnfollowObserver(final FollowPresenter presenter, final String username) {
        this.presenter = presenter;
        this.username = username;
    }
    
    @Override
    public final void onSubscribe(final Disposable disposable) {
    }
    
    @Override
    public final void onNext(final ApiResponse2 apiResponse2) {
        // Any emitted response counts as success, and the response body is not inspected.
        this.presenter.view.onUnfollowed(this.username);
    }
    
    @Override
    public final void onComplete() {
    }
    
    @Override
    public final void onError(final Throwable t) {
        // The view gets no callback on failure.
        Timber.e(t, "on Error");
    }
}
