/*
 * Screen contract the Buzz presenter drives: the refresh and load-more observers call
 * setLoadingIndicator, showTrendingPosts, showMorePosts and showLoadError, while the remaining
 * methods cover user posts, profiles, search results, suggestions and messages.
 */
package com.jalrivan.app.buzz;

import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.post.PostFeed;
import com.jalrivan.app.api.post.RoundTableResponse;
import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.api.search.UserSearchResponse;

import app.core.MvpView;

import java.util.List;

public interface BuzzView extends MvpView<BuzzPresenterImpl> {

  void setLoadingIndicator(boolean active);

  void showTrendingPosts(ApiResponse2<PostFeed> t);

  void showUserPosts(ApiResponse2<RoundTableResponse> t, String string);

  void showUserProfile(Post post);

  void showSearchResults(List<SearchUser> users, String type, int total);

  void showSearchSuggestions(UserSearchResponse response);

  void showMorePosts(ApiResponse2<PostFeed> t);

  void showLoadError();

  void showMessage(String message, List<SearchUser> list);
}
