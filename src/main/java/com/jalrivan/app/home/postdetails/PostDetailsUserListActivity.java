/*
 * Screen that lists the users of a UserPage passed as the "post" intent extra. init titles the
 * toolbar from the page type, picks the first non-empty user list on the page and hands it to a
 * PostDetailOperationAdapter. Follow taps in the rows come back to toggleFollow. It flips the
 * user's follow flag at once, sends a follow or unfollow request through the presenter, and
 * redraws the row or restores the flag when the result arrives. The toolbar title and the up
 * button both close the screen.
 */
package com.jalrivan.app.home.postdetails;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrivan.app.R;
import com.jalrivan.app.api.ApiResponse;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.BaseActivity;
import app.core.BasePresenter;
import app.core.ResultListener;
import app.follow3.FollowPresenter;
import app.follow3.FollowView;
import app.model6.UserPage;
import app.model6.UserProfile;
import log.Logger;
import com.jalrivan.app.utils.ToastUtils;

public class PostDetailsUserListActivity extends BaseActivity implements  FollowView, PostDetailOperationAdapter.PostDetailActionListener {

  @BindView(R.id.searchrecyclelist) RecyclerView  recycleviewsearchs;

  /**
   * Holds the same UserProfile objects the adapter holds, so flag changes made here are what its
   * rows show. toggleFollow indexes this list with adapter positions, which line up because
   * replaceItems copies in order.
   */
  public List<UserProfile> userList = new ArrayList<>();

  public FollowPresenter presenter;
  public UserPage post;



  public PostDetailOperationAdapter adapter;
  public static final int NO_POSITION = 0x0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_details_user_list);
    // ButterKnife must fill the recycler field before init uses it.
    ButterKnife.bind(this);

    init();
    Logger.info("onCreate");
  }

  @Override
  public void showSearchResults(ApiResponse<SearchUser> response) {

  }

  @Override
  public void onUnfollowSuccess() {

  }

  @Override
  public void setPresenter(FollowPresenter presenter) {
    this.presenter = (FollowPresenter) presenter;
  }

  @Override
  public void setLoadingIndicator(boolean active) {

  }


  public   void init(){
    // The activity must be started with a UserPage under "post"; init reads its type and lists
    // directly.
    post =(UserPage) getIntent().getParcelableExtra("post");
    UserAccount user = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
    Toolbar toolbar = findViewById(R.id.toolbar);
    TextView toolbartitle  =toolbar.findViewById(R.id.toolbar_title);

    // The type is matched case-insensitively, so "like" and "LIKE" both give Liked By. An
    // unmatched type such as "share" shows as "share By".
    if (post.getType().equalsIgnoreCase("REPOST")) {
      toolbartitle.setText("Circulated By");
    }
    else if (post.getType().equalsIgnoreCase("LIKE")) {
      toolbartitle.setText("Liked By");
    }
    else if (post.getType().equalsIgnoreCase("DISLIKE")) {
      toolbartitle.setText("Disliked By");
    }
    else if (post.getType().equalsIgnoreCase("FAVORITE")) {
      toolbartitle.setText("Favorited By");
    }
    else if (post.getType().equalsIgnoreCase("interaction")) {
      toolbartitle.setText("Interaction By");
    } else {
      toolbartitle.setText(post.getType() + " By");
    }

    setSupportActionBar(toolbar);
    toolbartitle.setClickable(true);
    // Tapping the title closes the screen, as the up button does in onOptionsItemSelected.
    toolbartitle.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    setTitle("");
    adapter = new PostDetailOperationAdapter(this);
    // The constructed presenter is not kept here. toggleFollow uses the presenter field, which
    // only setPresenter assigns, so that must have happened before any follow tap.
    new FollowPresenter(this);
    // Only the first non-empty list is shown, checked in the order users, quote, reply, circulate.
    // With users empty and two quotes, the two quoting users appear; if all are empty, the list
    // stays empty.
    if(post.getUsers() !=null && post.getUsers().size() !=0){
      userList =post.getUsers();
      adapter.replaceItems(post.getUsers());
    }else if(post.getQuote() !=null && post.getQuote().size() !=0){
      userList =post.getQuote();
      adapter.replaceItems(post.getQuote());
    }else if(post.getReply() !=null && post.getReply().size() !=0){
      userList =post.getReply();
      adapter.replaceItems(post.getReply());
    } else if(post.getCirculate() !=null && post.getCirculate().size() !=0){
      userList =post.getCirculate();
      adapter.replaceItems(post.getCirculate());
    }
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

    recycleviewsearchs.setLayoutManager(layoutManager);
    recycleviewsearchs.setAdapter(adapter);
    // setHasFixedSize tells the RecyclerView its own size doesn't depend on the adapter contents,
    // so item changes skip a full relayout.
    recycleviewsearchs.setHasFixedSize(true);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      // The up arrow enabled in init arrives as android.R.id.home and closes the screen.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Example for position 2 with youFollow true: the body gets type unfollow, and userList's item 2
   * turns false at once. On a 200 reply row 2 is redrawn with the follow button; if onError fires,
   * the flag goes back to true.
   */
  public void toggleFollow(UserProfile user, int position) {
    UserAccount user1 = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");

    JSONObject jsonObject = new JSONObject();
    // An empty username sends no handle key; a non-empty one is trimmed before it is sent.
    if (!user.getUsername().isEmpty()) {
      final String handle = user.getUsername().trim();
      try {
        jsonObject.put("handle", handle);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    // Saved before the flip so onError can put the old value back.
    final boolean wasFollowing = user.getYouFollow();
    if(user.getYouFollow()){
      try {
        jsonObject.put("type", "unfollow");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      userList.get(position).setYouFollow(false);
    }else {
      try {
        jsonObject.put("type", "follow");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      userList.get(position).setYouFollow(true);
    }


    // Both callbacks post their work with runOnUiThread before touching the adapter or showing
    // toasts, so they work whichever thread the presenter replies on.
    presenter.requestFollowFriends(new ResultListener() {
      @Override
      public void onResult(int statusCode, final String response) {
        PostDetailsUserListActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Only 200 redraws the row. On any other code, the flipped flag stays in place
            // without a redraw; onError restores it.
            if (statusCode == 200) {

              // The object in userList is the one the adapter already holds, so set stores the
              // same reference; notifyItemChanged then rebinds the row and swaps the buttons.
              adapter.items.set(position, userList.get(position));
              adapter.notifyItemChanged(position);
            }else if (statusCode == 281 || statusCode == 502) {
              // 281 and 502 go to fetchMaintenanceData, 204 and 252 show toasts, and any other
              // code does nothing here.
              fetchMaintenanceData();
            }else if(statusCode == 204){
              ToastUtils.showToast(PostDetailsUserListActivity.this, getString(R.string.error_empty_data));
            }else if(statusCode == 252){
              ToastUtils.showToast(PostDetailsUserListActivity.this, getString(R.string.error_send_correct_params));
            }
          }
        });
      }
      @Override
      public void onError(String message) {
        PostDetailsUserListActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // Restores the saved flag without a redraw. The row is redrawn only on a 200, so it
            // still shows the old buttons unless it was rebound in the meantime.
            userList.get(position).setYouFollow(wasFollowing);
            ToastUtils.showToast(PostDetailsUserListActivity.this, getString(R.string.difficulty_acccount_api));
          }
        });
      }
    }, PostDetailsUserListActivity.this,jsonObject);





  }

}
