/*
 * RxJava observer that takes search results for a FollowPresenter and hands each emitted response
 * to the presenter's view. Errors are only logged, and subscribe and complete events are ignored.
 */
package app.follow3;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import com.jalrivan.app.api.ApiResponse;
import com.jalrivan.app.api.search.SearchUser;


public final class SearchObserver implements Observer<ApiResponse<SearchUser>> {

    public final FollowPresenter presenter;

    public SearchObserver(FollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ApiResponse<SearchUser> value) {
        Timber.d("onNext");
        // This runs on the main thread because the presenter subscribes with observeOn on the main
        // thread scheduler.
        presenter.view.showSearchResults(value);
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e, "onError");

    }

    @Override
    public void onComplete() {

    }
}
