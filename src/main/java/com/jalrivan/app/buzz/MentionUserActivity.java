/*
 * Lets the user choose whom to mention in a reply to a post and returns the chosen usernames to
 * the caller. onCreate binds the views and runs init, which sets up the toolbar, requests the
 * post's mentioned users and attaches the adapter. showSearchSuggestions puts the first returned
 * user in the header and the rest, all preselected, in the list. toggleOtherUsers flips every
 * listed user at once, and onNext builds the result. The remaining view callbacks, apart from
 * setPresenter, are empty.
 */
package com.jalrivan.app.buzz;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrivan.app.R;
import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.api.login.UserProfile;
import com.jalrivan.app.api.post.PostFeed;
import com.jalrivan.app.api.post.PostMediaEndPoint;
import com.jalrivan.app.api.post.RoundTableResponse;
import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.api.search.UserSearchResponse;
import com.jalrivan.app.utils.BitmapSslUtils;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.utils.RequestFactory;

import app.core.BaseActivity;
import app.util.SpecialEffectsUtils;

import log.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MentionUserActivity extends BaseActivity implements BuzzView, MentionListAdapter.OnMentionClickListener {
    @BindView(R.id.lbl_handle)
    TextView lblHandle;
    @BindView(R.id.lbl_name)
    TextView lblName;
    @BindView(R.id.img_profile)
    ImageView imgProfile;
    @BindView(R.id.lbl_bio)
    TextView txtBio;
    @BindView(R.id.others_view)
    LinearLayout txtOtherView;
    @BindView(R.id.searchrecyclelist)
    RecyclerView recycleviewsearchs;
    @BindView(R.id.circle_fillOthers)
    CheckBox circle_fillOthers;
    public BuzzPresenterImpl presenter;
    /**
     * Raw list of the UserProfile entries shown below the header; it is replaced on each response
     * with more than one user.
     */
    public ArrayList otherUsers;

    public MentionListAdapter mentionAdapter;
    public UserAccount currentUser;
    public Post post;
    public UserProfile mentionedUser;

    /**
     * otherUsers starts empty, so toggleOtherUsers works before any response arrives.
     */
    public MentionUserActivity() {
       new ArrayList<>();
       otherUsers = new ArrayList<>();
    }

    /**
     * Sets every listed user's selected flag to the header check box's state, then resubmits the
     * list so each row's check box is rebound to it. Example: unchecking the box with three listed
     * users clears all three flags, and onNext then returns only the header user.
     */
    public static void toggleOtherUsers(MentionUserActivity mentionUserActivity) {
        boolean allSelected =mentionUserActivity.circle_fillOthers.isChecked(); //check if the checkbox is checked
        if(allSelected)
        {
            for(int i=0;i<mentionUserActivity.otherUsers.size();i++){
                ((UserProfile)mentionUserActivity.otherUsers.get(i)).setSelected(true);
            }
            mentionUserActivity.mentionAdapter.setItems(mentionUserActivity.otherUsers);
        }else
        {
            for(int i=0;i<mentionUserActivity.otherUsers.size();i++){
                ((UserProfile)mentionUserActivity.otherUsers.get(i)).setSelected(false);
            }
            mentionUserActivity.mentionAdapter.setItems(mentionUserActivity.otherUsers);
        }
    }

    @Override
    public final void showUserProfile(Post post) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention_user);
        ButterKnife.bind(this);
        init();
        Logger.log("onCreate");

    }

    public final void init() {
        new BuzzPresenterImpl(this);
        // When a post is present, the fetch below dereferences currentUser and presenter.
        // currentUser comes from stored preferences, and presenter is set only through
        // setPresenter, since the object built on the line above is not kept here.
        currentUser = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
        post = getIntent().getParcelableExtra("post");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Button btn_save_details = (Button) toolbar.findViewById(R.id.btn_save_details);
        btn_save_details.setTextColor(Color.parseColor("#FF660A"));
        btn_save_details.setVisibility(View.VISIBLE);
        titleTextView.setText("Replying To");
        titleTextView.setTextColor(Color.parseColor("#006A8A"));
        setSupportActionBar(toolbar);
        titleTextView.setClickable(true);
        // Tapping the title closes the screen without setting a result.
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("");
        // Without a post in the intent, no request is made.
        if (post != null) {
            BuzzPresenterImpl buzzPresenter = presenter;
            currentUser.getId();
            String postId = post.getId();
            buzzPresenter.view.setLoadingIndicator(true);
            PostMediaEndPoint postMediaService =
                    (PostMediaEndPoint) SpecialEffectsUtils.createApiService(BitmapSslUtils.getSslSocketFactory(),
                            PostMediaEndPoint.class);

            // Sends the stored access token as a bearer header. The call runs on an io thread, and
            // its result is delivered on the main thread to a callback holding the presenter.
            postMediaService.doFetchMentionedUsers("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                    postId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new MentionFetchCallback(buzzPresenter));

        }


        // Starts checked to match showSearchSuggestions, which marks every listed user selected.
        circle_fillOthers.setChecked(true);
        // use a vertical linear layout manager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleviewsearchs.setLayoutManager(layoutManager);
        mentionAdapter = new MentionListAdapter(this);
        recycleviewsearchs.setAdapter(mentionAdapter);
        this.recycleviewsearchs.setHasFixedSize(true);
        circle_fillOthers.setOnClickListener(new com.beldetro.pro.uikit.ui_components.chats.DispatchingClickListener(this, 14));
    }

    @Override
    public final void setPresenter(BuzzPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void setLoadingIndicator(boolean show) {

    }

    @Override
    public final void showSearchResults(List<SearchUser> data, String searchKey, int pageNo) {

    }

    @Override
    public final void showSearchSuggestions(UserSearchResponse data) {
        Logger.log(": ");
        // Only the first user fills the header, with its bio set but hidden; a response with no
        // users or with a null first user changes nothing.
        if (data.getUsers() != null && data.getUsers().size() > 0) {
            this.mentionedUser = (UserProfile) data.getUsers().get(0);
            if(this.mentionedUser==null) return;
            String uri = "https://useronboarding.service.example/user/profile-photo/" +
                    mentionedUser.getUsername() + "/medium";
            Glide.with(imgProfile.getContext())
                    .load(RequestFactory.createAuthRequest(uri))
                    .placeholder(R.drawable.userprofile)
                    .error(R.drawable.userprofile)
                    .into(imgProfile);
            lblName.setText(mentionedUser.getName());
            txtBio.setText(mentionedUser.getBio());
            txtBio.setVisibility(View.GONE);
            String handle = String.format("@%s", mentionedUser.getUsername());
            lblHandle.setText(handle);
            /*typeface set to italic*/
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/Lato-Italic.ttf");
            lblHandle.setTypeface(typeFace);
            if (lblHandle.getText().toString().length() == 0) {
                lblHandle.setTypeface(typeFace, Typeface.ITALIC);
            }
            // The other-users list appears only when more than one user comes back. The loop
            // starts at 1, so the first user, shown at the top, is not listed again.
            // Leaving out the author needs post and its username to be non-null here.
            if (data.getUsers().size() > 1) {
                txtOtherView.setVisibility(View.VISIBLE);
                this.otherUsers = new ArrayList<>();
                for (int i = 1; i < data.getUsers().size(); i++) {
                    if (!post.getUsername().equals(((UserProfile) data.getUsers().get(i)).getUsername())) {
                        ((UserProfile) data.getUsers().get(i)).setSelected(true);
                        otherUsers.add((UserProfile) data.getUsers().get(i));
                    }
                }
                // setItems copies the list, so the adapter and otherUsers hold separate lists of
                // the same profile objects, and toggleOtherUsers depends on that sharing.
                mentionAdapter.setItems(this.otherUsers);
            }
        }


    }


    @Override
    public final void showLoadError() {

    }

    @Override
    public final void showTrendingPosts(final ApiResponse2<PostFeed> apiResponse2) {

    }

    @Override
    public final void showMorePosts(final ApiResponse2<PostFeed> apiResponse2) {

    }

    @Override
    public final void showUserPosts(final ApiResponse2<RoundTableResponse> apiResponse2, final String s) {

    }

    @Override
    public final void showMessage(final String s, final List list) {

    }

    /**
     * Builds the result with the header user's username first, then each selected list user in
     * list order. Example: the header user plus two of three listed users selected gives three
     * usernames. It reads mentionedUser, so a response with at least one user must have arrived
     * first. The list goes back under the extra "data" with result code 200.
     */
    @OnClick
    public void onNext() {
        MentionListAdapter adapter = this.mentionAdapter;
        ArrayList users = new ArrayList<>();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).isSelected()) {
                users.add(adapter.items.get(i));
            }
        }
        Logger.log(": ");
        ArrayList<String> mentions = new ArrayList<>();
        mentions.add(mentionedUser.getUsername());
        for (int i=0; i<users.size(); i++){
            mentions.add(((UserProfile)users.get(i)).getUsername());
        }
        new Gson().toJson((Object)mentions);
        Intent returnIntent = new Intent();
        returnIntent.putStringArrayListExtra("data",mentions);
        setResult(200,returnIntent);
        finish();
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The item with this id finishes the screen; any other item goes to the base class.
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
