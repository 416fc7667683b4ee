/*
 * Handles the result of a dislike request: it hands the position, fragment and response string to
 * the fragment's reaction-message helper, then logs a DisLike analytics event for the post. Errors
 * are ignored.
 */
package app.home.actions;

import com.jalrivan.app.api.Post;
import com.jalrivan.app.views.homenew.HomeNewFragment;

import app.core.ResultListener;

public final class DislikeClickCallback implements ResultListener {
    public final HomeNewFragment fragment;
    public final Post item;
    public final int position;

    public DislikeClickCallback(int i, Post post, HomeNewFragment homeNewFragment) {
        this.fragment = homeNewFragment;
        this.position = i;
        this.item = post;
    }

    @Override // app.core.ResultListener
    public void onResult(int i, String str) {
        int i2 = this.position;
        HomeNewFragment homeNewFragment = this.fragment;
        HomeNewFragment.showReactionMessage(i2, homeNewFragment, str);
        Post post = this.item;
        // Reports "1" when the post's dislikeSelf flag is anything but 1 at this point and "0"
        // when it is 1; the flag must be non-null.
        if (post.getDislikeSelf().intValue() != 1) {
            homeNewFragment.trackPostEvent(post, "DisLike", "1");
        } else {
            homeNewFragment.trackPostEvent(post, "DisLike", "0");
        }
    }

    @Override // app.core.ResultListener
    public void onError(String str) {
    }
}
