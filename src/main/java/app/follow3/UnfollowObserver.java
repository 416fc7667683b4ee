package app.follow3;

import bt.b_2;

import com.jalrivan.app.api.SimpleResponse;

import zs.g_2;

/**
 * Tells the view on each success. An error is only logged, and onUnfollowSuccess is not called.
 */
public final class UnfollowObserver implements g_2<SimpleResponse> {

    public final FollowPresenter presenter;

    public UnfollowObserver(FollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void g(b_2 d) {

    }

    @Override
    public void l(SimpleResponse value) {
        presenter.view.onUnfollowSuccess();
    }

    @Override
    public void onError(Throwable e) {
        jw.a_2.a("on error");
    }

    @Override
    public void h() {

    }
}
