/*
 * Opens a user-list screen for a post once a request returns. onResult parses the response string
 * into user profiles, wraps them in a UserPage, and starts PostDetailsUserListActivity from the
 * adapter's context with the page as the "post" extra. The status code is not read, and errors are
 * ignored.
 */
package app.home.actions;

import android.content.Intent;

import com.jalrivan.app.home.postdetails.PostDetailsUserListActivity;
import com.jalrivan.app.views.homenew.HomeFeedsAdapter;
import com.jalrivan.app.views.notification.NotificationUtils;

import java.util.ArrayList;

import app.core.ResultListener;
import app.model6.UserPage;
import app.model6.UserProfile;

public final class PostUsersOpener implements ResultListener {
    public final HomeFeedsAdapter adapter;
    public final String postId;

    public PostUsersOpener(HomeFeedsAdapter homeFeedsAdapter, String str) {
        this.adapter = homeFeedsAdapter;
        this.postId = str;
    }

    @Override // app.core.ResultListener
    public void onResult(int i, String str) {
        ArrayList<UserProfile> parseFollowers = NotificationUtils.parseFollowers(str);
        UserPage userPage = new UserPage();
        userPage.setUsers(parseFollowers);
        // The post id travels in the page's type field, so the receiving screen has to read it
        // from there.
        userPage.setType(this.postId);
        HomeFeedsAdapter homeFeedsAdapter = this.adapter;
        Intent intent = new Intent(homeFeedsAdapter.context, (Class<?>) PostDetailsUserListActivity.class);
        intent.putExtra("post", userPage);
        homeFeedsAdapter.context.startActivity(intent);
    }

    @Override // app.core.ResultListener
    public void onError(String str) {
    }
}
