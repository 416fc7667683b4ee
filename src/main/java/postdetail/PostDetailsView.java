package postdetail;

import java.util.List;

import app.core.BasePresenter;
import app.core.MvpView;
import app.model6.Identity;
import com.jalrivan.app.api.ApiResponse;
import com.jalrivan.app.api.ApiResponse2;

/**
 * The media showcase screen as its PostDetailsPresenter sees it: it receives the presenter, the
 * people tagged in the post, and the outcome of its requests.
 */
public interface PostDetailsView extends MvpView<BasePresenter> {
    void showTags(ApiResponse<Identity> response);

    void onSuccess();

    void onRequestFailed(ApiResponse2 response);

    void onTagsLoaded(List<Identity> list);

    void onRequestError(ApiResponse2 response);

    void onRefresh();

    void setLoadingIndicator(boolean active);

    void hideEmptyState();
}
