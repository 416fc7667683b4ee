/*
 * View contract for the follow screen, covering the loading indicator and completed unfollows.
 */
package app.follow;

import app.core.MvpView;

public interface FollowView extends MvpView<FollowPresenter>
{
    void onUnfollowed(String userName);
    
    void setLoadingIndicator(boolean active);
}
