/*
 * Shows who circulated, replied to or quoted a post, one list at a time, in a RecyclerView that
 * all three tabs share. onCreate binds the views and installs the adapter. init then reads the
 * post from the launching intent and clicks the tab with the largest list. Each tab handler copies
 * that list's entries into fresh UserProfile objects, hands them to the adapter and recolours the
 * tab buttons. toggleFollow changes a row's follow state and calls sendFollowRequest, which sends
 * the request through a Volley queue that is created on first use and stopped in onDestroy.
 */
package com.jalrivan.app.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.model2.CallbackAdapter;
import app.core.BaseActivity;
import app.engagement.EngagementReport;
import com.jalrivan.app.roundtable.ErrorListener;
import follow.FollowResponseListener;
import log.Logger;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import app.model6.UserProfile;
import com.android.volley.toolbox.Volley;
import app.follow2.AuthJsonRequestNo204;
import androidx.core.content.ContextCompat;

import com.beldetro.pro.uikit.ui_components.groups.add_members.ClickActionDispatcher;
import com.jalrivan.app.R;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.utils.LoadMoreAdapter;
import com.jalrivan.app.utils.PrefsHelper;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractionsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CirculateAdapter.InteractionListener, LoadMoreAdapter.LoadMoreListener{
    @BindView(R.id.btn_popular_blog)
    Button btnPopularBlog;
    @BindView(R.id.btn_blogs)
    Button btnBlogs;
    @BindView(R.id.btn_reply)
    Button btnReply;
    @BindView(R.id.prgb_post)
    AVLoadingIndicatorView prgbPost;
    @BindView(R.id.blogrecyclelist)
    RecyclerView recycleviewsearchs;
    @BindView(R.id.lbl_empty_title)
    TextView txtNoBlogData;
    @BindView(R.id.layout_button)
    LinearLayout layoutButton;
    @BindView(R.id.layout_popular_blog)
    LinearLayout layoutPopularBlogs;
    @BindView(R.id.layout_reply)
    LinearLayout layoutReply;
    @BindView(R.id.layout_blogs)
    LinearLayout layoutBlogs;
    @BindView(R.id.swpl_home)
    SwipeRefreshLayout swplBlog;
    /**
     * Set once in init from the intent. Its circulate, reply and quote lists are read again on
     * every tab click, so it must be non-null before any tab handler runs.
     */
    public EngagementReport post;
    /**
     * One adapter serves all three tabs: each tab click replaces its contents rather than
     * switching adapters.
     */
    public CirculateAdapter adapter;

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onLoadMore() {

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up every bound view by id.
        // The adapter is attached before init because the tab clicks in init write into it.
        setContentView(R.layout.activity_interactions);
        ButterKnife.bind(this);
        adapter = new CirculateAdapter( this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleviewsearchs.setLayoutManager(linearLayoutManager);
        recycleviewsearchs.setAdapter(adapter);
        init();
    }
    /**
     * 0 is the value of View.VISIBLE, so setLoadingIndicator passes this to make the indicator
     * visible.
     */
    public static final int DEFAULT_FLAGS = 0;

    public final void init() {
        // getParcelableExtra returns null when the intent has no "post" extra, and the size calls
        // below would then throw, so the launching screen must supply it.
        post = getIntent().getParcelableExtra("post");
        UserAccount userAccount = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
        Toolbar toolbar = findViewById(R.id.toolbarSearch);

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        ImageView img_back = toolbar.findViewById(R.id.back);
        toolbarTitle.setText(getString(R.string.interactions));

        setSupportActionBar(toolbar);
        toolbarTitle.setClickable(true);
        img_back.setOnClickListener(new ClickActionDispatcher(this, 12));
        // Maps each tab to its list length: circulate 2, reply 7 and quote 0 give a maximum of 7,
        // so only btnReply is clicked.
        HashMap<String, Integer> engagementMap = new HashMap<String, Integer>();
        engagementMap.put("circulate", post.getCirculate().size());
        engagementMap.put("reply", post.getReply().size());
        engagementMap.put("quote", post.getQuote().size());
        // Open the tab that has the most interactions
        int maxEngagement = Collections.max(engagementMap.values());
        // Every entry equal to the maximum triggers a click. On a tie such as reply 4 and quote 4,
        // both tabs are clicked in the HashMap's unspecified order, and when all lists are empty
        // every tab matches 0.
        for (Map.Entry<String, Integer> entry : engagementMap.entrySet()) {
            if (entry.getValue() == maxEngagement) {
                if (entry.getKey().equalsIgnoreCase("circulate")) {
                    // performClick goes through the listener bound on the button, which runs the
                    // matching tab handler below.
                    btnPopularBlog.performClick();

                } else if (entry.getKey().equalsIgnoreCase("reply")) {
                    btnReply.performClick();
                } else if (entry.getKey().equalsIgnoreCase("quote")) {
                    btnBlogs.performClick();
                }

            }
        }

    }
    @OnClick(R.id.btn_popular_blog)
    public void OncirculateClick() {
        try {
            ArrayList<UserProfile> userProfiles = new ArrayList<>();
            // Each entry's bio, self, name, username and youFollow are set on a new UserProfile,
            // so the adapter receives objects built here rather than the post's own entries.
            for (int index = 0; index < post.getCirculate().size(); ++index) {
                UserProfile userProfile = new UserProfile();
                userProfile.setBio(post.getCirculate().get(index).getBio());
                userProfile.setSelf(post.getCirculate().get(index).getSelf());
                userProfile.setName(post.getCirculate().get(index).getName());
                userProfile.setUsername(post.getCirculate().get(index).getUsername());
                userProfile.setYouFollow(post.getCirculate().get(index).getYouFollow());
                userProfiles.add(userProfile);

            }
            // An empty list clears the adapter's items in place and shows the empty-state label,
            // instead of calling setItems.
            if (userProfiles.size() != 0) {
                adapter.setItems(userProfiles);
                txtNoBlogData.setVisibility(View.GONE);
            } else {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                txtNoBlogData.setVisibility(View.VISIBLE);
            }
            // Marks this tab by giving its button colorPrimaryDark1 text. The other buttons and
            // the layouts named below are set to button_grey.
            btnPopularBlog.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark1));
            btnBlogs.setTextColor(ContextCompat.getColor(this, R.color.button_grey));
            layoutPopularBlogs.setBackgroundColor(ContextCompat.getColor(this, R.color.button_grey));
            layoutBlogs.setBackgroundColor(ContextCompat.getColor(this, R.color.button_grey));
            btnReply.setTextColor(ContextCompat.getColor(this, R.color.button_grey));
            layoutReply.setBackgroundColor(ContextCompat.getColor(this, R.color.button_grey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_reply)
    public void OnReactionClick() {
        try {
            ArrayList<UserProfile> userProfiles = new ArrayList<>();
            // Same flow as OncirculateClick, reading post.getReply() and highlighting btnReply.
            for (int index = 0; index < post.getReply().size(); ++index) {
                UserProfile userProfile = new UserProfile();
                userProfile.setBio(post.getReply().get(index).getBio());
                userProfile.setSelf(post.getReply().get(index).getSelf());
                userProfile.setName(post.getReply().get(index).getName());
                userProfile.setUsername(post.getReply().get(index).getUsername());
                userProfile.setYouFollow(post.getReply().get(index).getYouFollow());
                userProfiles.add(userProfile);

            }
            if (userProfiles.size() != 0) {
                adapter.setItems(userProfiles);
                txtNoBlogData.setVisibility(View.GONE);
            } else {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                txtNoBlogData.setVisibility(View.VISIBLE);
            }
            btnReply.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark1));
            btnPopularBlog.setTextColor(ContextCompat.getColor(this, R.color.button_grey));
            layoutBlogs.setBackgroundColor(ContextCompat.getColor(this, R.color.button_grey));
            layoutPopularBlogs.setBackgroundColor(ContextCompat.getColor(this, R.color.button_grey));
            btnBlogs.setTextColor(ContextCompat.getColor(this, R.color.button_grey));
            layoutBlogs.setBackgroundColor(ContextCompat.getColor(this, R.color.button_grey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_blogs)
    public void OnquoteClick() {
        try {
            ArrayList<UserProfile> userProfiles = new ArrayList<>();
            // Same flow for post.getQuote(), highlighting btnBlogs, the button bound to this
            // handler.
            for (int index = 0; index < post.getQuote().size(); ++index) {
                UserProfile userProfile = new UserProfile();
                userProfile.setBio(post.getQuote().get(index).getBio());
                userProfile.setSelf(post.getQuote().get(index).getSelf());
                userProfile.setName(post.getQuote().get(index).getName());
                userProfile.setUsername(post.getQuote().get(index).getUsername());
                userProfile.setYouFollow(post.getQuote().get(index).getYouFollow());
                userProfiles.add(userProfile);

            }
            if (userProfiles.size() != 0) {
                adapter.setItems(userProfiles);
                txtNoBlogData.setVisibility(View.GONE);
            } else {
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                txtNoBlogData.setVisibility(View.VISIBLE);
            }
            btnBlogs.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark1));
            btnPopularBlog.setTextColor(ContextCompat.getColor(this, R.color.button_grey));
            layoutBlogs.setBackgroundColor(ContextCompat.getColor(this, R.color.button_grey));
            layoutPopularBlogs.setBackgroundColor(ContextCompat.getColor(this, R.color.button_grey));
            btnReply.setTextColor(ContextCompat.getColor(this, R.color.button_grey));
            layoutReply.setBackgroundColor(ContextCompat.getColor(this, R.color.button_grey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The follow branch sets the flag on item before sending, and the unfollow branch
     * sends without changing any flag here. Either way, only that row is redrawn.
     */
    public final void toggleFollow(UserProfile item, int position) {
        UserAccount userAccount = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
        // position must be valid in adapter.items. An out-of-range index is
        // only logged, and in the unfollow branch the request has already been queued by then.
        try {
            if (item.getYouFollow()) {
                sendFollowRequest(position, item.getUsername(), "unfollow");
            }
            else {
                // The flag is set before the request, so the row already holds the new value when
                // notifyItemChanged redraws it.
                item.setYouFollow(true);

                sendFollowRequest(position, item.getUsername(), "follow");
            }
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
    public final void sendFollowRequest(int index, String handle, String op) {
        // The indicator is shown before the request is built; this method does not hide it.
        setLoadingIndicator(true);
        // The body is {"handle": handle, "type": op}. If a put fails, the exception is printed and
        // the request still goes out with whatever keys were set.
        JSONObject request = new JSONObject();
        try {
            request.put("handle", handle);
            request.put("type", op);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // One listener instance serves both outcomes: it is passed as the response listener and
        // also wrapped by the ErrorListener, and it is given op and the row index.
        FollowResponseListener responseListener = new FollowResponseListener(this, op,  index);
        // The queue is built on first use and reused for later requests. onDestroy sets it to
        // null, so a request after that would build a new one.
        if (followQueue == null) {
            followQueue = Volley.newRequestQueue(this);
        }
        RequestQueue queue = followQueue;
        String url = "https://onboarding.example/".concat("user/follow-friends/");
        CallbackAdapter parser = new CallbackAdapter(14);

        AuthJsonRequestNo204 requestObject = new AuthJsonRequestNo204(request, responseListener, url, parser, new ErrorListener(responseListener, 3));
        // Initial timeout of 120000 ms, that is two minutes, with Volley's default retry count and
        // backoff multiplier.
        requestObject.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(requestObject);
    }

    /**
     * Created lazily by sendFollowRequest and held by this activity until onDestroy.
     */
    private RequestQueue followQueue;

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its cache and network dispatchers, and clearing the field keeps
        // a stopped queue from being reused.
        if (followQueue != null) {
            followQueue.stop();
            followQueue = null;
        }
        super.onDestroy();
    }

    public final void setLoadingIndicator(boolean visible) {
        if (visible) {
            // DEFAULT_FLAGS is 0, the value of View.VISIBLE, so the view is visible before
            // smoothToShow animates it in.
            prgbPost.setVisibility((DEFAULT_FLAGS));
            prgbPost.smoothToShow();
        } else {
            prgbPost.setVisibility(View.GONE);
            prgbPost.smoothToHide();
        }

    }

}
