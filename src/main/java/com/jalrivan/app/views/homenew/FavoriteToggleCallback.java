/*
 * Applies a save or unsave of one post after the server call succeeds. onResult flips the post's
 * favoriteSelf flag, moves its favorite count by one and logs a Save event. It then writes the
 * post back into the fragment's posts list at the captured position and refreshes that row.
 * onError is empty, so a failed call leaves everything unchanged.
 */
package com.jalrivan.app.views.homenew;

import android.view.View;

import com.jalrivan.app.api.Post;

import app.core.ResultListener;

public final class FavoriteToggleCallback implements ResultListener {
    public final HomeNewFragment fragment;
    public final int position;
    public final Post post;

    @Override
    public final void onError(String str) {
    }

    public FavoriteToggleCallback(int i, Post post, HomeNewFragment homeNewFragment) {
        this.fragment = homeNewFragment;
        this.post = post;
        this.position = i;
    }

    @Override
    public final void onResult(int i, String str) {
        Post post = this.post;
        int i2 = this.position;
        // Any value other than 1 counts as unsaved: favorite 5 with favoriteSelf 0 becomes 6 and
        // 1, logged as "1". getFavorite is unboxed, so it must not be null here.
        if (post.getFavoriteSelf() != 1) {
            this.fragment.trackPostEvent(this.post, "Save", "1");
            Post post2 = this.post;
            post2.setFavorite(post2.getFavorite().intValue() + 1);
            this.post.setFavoriteSelf(1);
            this.fragment.posts.set(this.position, this.post);
            this.fragment.notifyItemUpdated(i2);
        } else {
            this.fragment.trackPostEvent(this.post, "Save", "0");
            Post post3 = this.post;
            post3.setFavorite(post3.getFavorite().intValue() - 1);
            this.post.setFavoriteSelf(0);
            this.fragment.posts.set(i2, this.post);
            // On the saved-posts screen an unsaved post leaves the list
            if (this.fragment.screenType.equals("FAVORITES") && this.fragment.homeNewAdapter != null) {
                this.fragment.posts.remove(i2);
                if (this.fragment.posts.size() == 0) {
                    this.fragment.scrollView_no_post_profile.setVisibility(View.VISIBLE);
                    this.fragment.noPosts.setVisibility(View.GONE);
                    this.fragment.constraint_no_posts_yet.setVisibility(View.GONE);
                    this.fragment.constraint_no_saved_posts_yet.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.homeNewAdapter.notifyItemRemoved(i2);
                }
                // Runs whether or not the list emptied; the return skips notifyItemUpdated because
                // no row remains at that position.
                this.fragment.notifyDataChanged();
                return;
            }
            this.fragment.notifyItemUpdated(i2);
        }
    }
}
