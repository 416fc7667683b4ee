/*
 * Applies the result of a circulate toggle on one post to the fragment's local state. The
 * constructor captures the list position and the post. onResult flips the post's circulate flag,
 * adjusts its count and circulating username, writes the post back at that position and asks the
 * fragment to refresh the row. The callback's own arguments are not read, and errors are ignored.
 */
package app.home.actions;

import com.jalrivan.app.api.Post;
import com.jalrivan.app.utils.AppUtils;
import com.jalrivan.app.views.homenew.HomeNewFragment;

import app.util3.Analytics;
import app.core.ResultListener;

public final class CirculateClickCallback implements ResultListener {
    public final HomeNewFragment fragment;
    public final Post item;
    public final int position;

    public CirculateClickCallback(int i, Post post, HomeNewFragment homeNewFragment) {
        this.fragment = homeNewFragment;
        this.item = post;
        this.position = i;
    }

    @Override // app.core.ResultListener
    public void onResult(int i, String str) {
        Post post = this.item;
        int circulateSelf = post.getCirculateSelf();
        int i2 = this.position;
        HomeNewFragment homeNewFragment = this.fragment;
        // A flag other than 1 means the user had not circulated yet, so this is a new circulate;
        // the analytics event fires only on the HOME screen.
        if (circulateSelf != 1) {
            if (homeNewFragment.screenType.equals("HOME")) {
                Analytics.track("Townhall_DirectCirculate", "Townhall");
            }
            homeNewFragment.trackPostEvent(post, "Circulate", "1");
            int intValue = post.getCirculateCount().intValue() + 1;
            post.setCircUsername(homeNewFragment.loggedInUser.getUsername());
            post.setCirculateCount(intValue);
            post.setCirculateSelf(1);
            homeNewFragment.posts.set(i2, post);
            homeNewFragment.notifyItemUpdated(i2);
            return;
        }
        homeNewFragment.trackPostEvent(post, "Circulate", "0");
        int intValue2 = post.getCirculateCount().intValue() - 1;
        // The circulating username is cleared only when it belongs to the current user; otherwise
        // it is kept.
        if (AppUtils.isCurrentUser(post.getCircUsername())) {
            post.setCircUsername("");
        }
        // Clamps at zero: a count of 3 becomes 2, while a count of 0 would give -1 and is stored
        // as 0.
        post.setCirculateCount(Math.max(intValue2, 0));
        post.setCirculateSelf(0);
        homeNewFragment.posts.set(i2, post);
        homeNewFragment.notifyItemUpdated(i2);
    }

    @Override // app.core.ResultListener
    public void onError(String str) {
    }
}
