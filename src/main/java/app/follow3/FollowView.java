/*
 * View contract for the follow screen: the presenter toggles a loading indicator, delivers search
 * results and reports a finished unfollow.
 */
package app.follow3;

import app.core.MvpView;

import com.jalrivan.app.api.ApiResponse;
import com.jalrivan.app.api.search.SearchUser;

public interface FollowView extends MvpView<FollowPresenter> {

    public void setLoadingIndicator(boolean active);

    void showSearchResults(ApiResponse<SearchUser> apiResponse);

    void onUnfollowSuccess();
}
