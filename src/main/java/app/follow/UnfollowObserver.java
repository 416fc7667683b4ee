package app.follow;

import com.jalrivan.app.api.ApiResponse2;

public final class UnfollowObserver implements zs.g_2<ApiResponse2>
{
    public final FollowPresenter presenter;
    public final String username;
    
    public UnfollowObserver(final FollowPresenter presenter, final String username) {
        this.presenter = presenter;
        this.username = username;
    }
    
    @Override
    public final void g(final bt.b_2 disposable) {
    }
    
    @Override
    public final void l(final ApiResponse2 apiResponse2) {
        this.presenter.view.onUnfollowed(this.username);
    }
    
    @Override
    public final void h() {
    }
    
    @Override
    public final void onError(final Throwable t) {
        jw.a_2.a("on Error");
    }
}
