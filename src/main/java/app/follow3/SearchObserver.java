package app.follow3;

import bt.b_2;

import com.jalrivan.app.api.ApiResponse;
import com.jalrivan.app.api.search.SearchUser;

import zs.g_2;

/**
 * Passes each search response to the presenter's view. Errors are only logged, so the view is not
 * told about them.
 */
public final class SearchObserver implements g_2<ApiResponse<SearchUser>> {

    public final FollowPresenter presenter;

    public SearchObserver(FollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void g(b_2 d) {

    }

    @Override
    public void l(ApiResponse<SearchUser> value) {
        jw.a_2.a("onNext");
        presenter.view.showSearchResults(value);
    }

    @Override
    public void onError(Throwable e) {
        // The view gets no callback here, so a loading state it shows stays as it is.
        jw.a_2.e(e, "onError");

    }

    @Override
    public void h() {

    }
}
