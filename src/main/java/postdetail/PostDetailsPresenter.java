package postdetail;

import app.core.BasePresenter;

/**
 * Presenter of the media showcase screen. It registers itself with its view when built, so the
 * view holds it through setPresenter.
 */
public final class PostDetailsPresenter implements BasePresenter {

    public final PostDetailsView view;

    public PostDetailsPresenter(PostDetailsView view) {
        this.view = view;
        this.view.setPresenter(this);
    }
}
