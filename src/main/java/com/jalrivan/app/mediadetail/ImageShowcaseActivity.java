/*
 * Shows a post's images in a full-screen swipeable pager with a circle indicator and a back arrow,
 * and can also open a dialog listing tagged identities. onCreate reads the intent extras into
 * mediaList and position. init then builds the SlidePagerAdapter from them, wires up the pager and
 * indicator, and jumps to the requested page. The static viewPager field is shared across
 * instances, so onDestroy clears it only when it still refers to this activity's pager. Of the
 * PostDetailsView callbacks, only showTags does visible work.
 */
package com.jalrivan.app.mediadetail;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.BaseActivity;
import app.core.BasePresenter;
import app.model6.Identity;

import com.jalrivan.app.R;
import com.jalrivan.app.api.ApiResponse;
import com.jalrivan.app.api.ApiResponse2;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.VideoItem;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.utils.PrefsHelper;

import log.Logger;

import postdetail.PostDetailsPresenter;
import postdetail.PostDetailsView;

import dialogs.DialogCloseListener;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ImageShowcaseActivity extends BaseActivity implements PostDetailsView, SlidePagerAdapter.SlideListener {
    public Toolbar toolbar;
    /**
     * Static, so it outlives the activity; onDestroy decides when it is cleared.
     */
    public static ViewPager viewPager;
    public SlidePagerAdapter adapter;
    /**
     * Raw list of VideoItem entries handed to the adapter; onCreate fills it before init reads it.
     */
    public ArrayList mediaList;
    public LinearLayout arrowLayout;
    /**
     * Page to open first, taken from EXTRA_POSITION and defaulting to 0.
     */
    public int position = 0;
    public Post post;
    public String postText, postCover;
    public UserAccount user;

    public PostDetailsPresenter presenter;
    public List<Identity> tags = new ArrayList<>();

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a PostDetailsPresenter throws ClassCastException here.
        this.presenter = (PostDetailsPresenter) presenter;
    }

    @Override
    public void showTags(ApiResponse<Identity> response) {
        Logger.log("", "" + response);
        // The fetched list replaces the previous tags, and a new dialog is built on each call.
        tags = response.getData();
        TagListAdapter exploreAdapter = new TagListAdapter(tags);
        Dialog dialog = new Dialog(ImageShowcaseActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tag_list_dialog);
        TextView txtIndicator = dialog.findViewById(R.id.txt_tagged_counter);
        // The count gets a space on each side, so 3 tags shows " 3 ".
        txtIndicator.setText(" " + tags.size() + " ");
        ImageButton btnClose = dialog.findViewById(R.id.img_close);
        btnClose.setOnClickListener(new DialogCloseListener(dialog));
        RecyclerView rviewTagList = dialog.findViewById(R.id.taglist_recycle);
        rviewTagList.setLayoutManager(new LinearLayoutManager(this));
        rviewTagList.setAdapter(exploreAdapter);
        // Copies the dialog window's current attributes first, so only the size changes: full
        // screen width, with the height fitting the list.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    public void init() {
        toolbar = findViewById(R.id.toolbar);
        // The toolbar is never shown on this screen; the arrow layout acts as the back control and
        // finishes the activity.
        toolbar.setVisibility(View.GONE);
        getSupportActionBar();
        arrowLayout = findViewById(R.id.lin_arrow);
        arrowLayout.setVisibility(View.VISIBLE);
        viewPager = findViewById(R.id.pager);
        // With a text extra, the four-argument adapter constructor with 0 is used whether or not a
        // cover is present; otherwise the three-argument one is used.
        if (postText != null) {
            if (postCover != null) {
                adapter = new SlidePagerAdapter(this, mediaList, this, 0);
            } else {
                adapter = new SlidePagerAdapter(this, mediaList, this, 0);
            }
        } else {
            adapter = new SlidePagerAdapter(this, mediaList, this);
        }
        arrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.setAdapter(adapter);
        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Runs after the adapter is set, so the requested page exists; a smooth scroll is
        // requested.
        viewPager.setCurrentItem(position, true);
        // Reads the stored account object saved under KEY_USER_MODEL.
        user = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
        new PostDetailsPresenter(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations leave the same views visible and ask the adapter to refresh its pages.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                arrowLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                toolbar.setVisibility(View.GONE);
                arrowLayout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase);
        // getExtras() must be non-null here; EXTRA_POST itself may be absent, which leaves post
        // null.
        post = (Post) this.getIntent().getExtras().get("EXTRA_POST");
        position = getIntent().getIntExtra("EXTRA_POSITION", 0);
        postText = getIntent().getStringExtra("EXTRA_STRING_POST");
        postCover = getIntent().getStringExtra("EXTRA_STRING_POST_COVER");
        if (this.post != null) {
            mediaList = new ArrayList();
            // Only IMAGE posts contribute media; for any other type mediaList stays an empty list.
            if ("IMAGE".equalsIgnoreCase(this.post.getMediaType())) {
                for (VideoItem vi : post.getMedia()) {
                    mediaList.add(vi);
                }
            }
        }
        // A text extra overrides whatever the post provided: mediaList becomes one IMAGE item
        // whose name is that text. The local Post built here only holds that item.
        if (postText != null) {
            Post post = new Post();
            VideoItem vi = new VideoItem();
            vi.setName(postText);
            vi.setFileType("IMAGE");
            List mediaList = new ArrayList<>();
            mediaList.add(vi);
            post.setMediaType("IMAGE");
            post.setMedia(mediaList);
            this.mediaList = new ArrayList();
            this.mediaList.addAll(mediaList);

        }
        applyStatusBarColor(this);
        init();
    }

    @Override
    public void onDestroy() {
        // Compared by identity against this activity's own pager view, so a static reference
        // already replaced by another instance is left alone.
        if (viewPager != null && viewPager == findViewById(R.id.pager)) {
            viewPager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The callbacks below do nothing on this screen.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onRequestFailed(ApiResponse2 response) {
    }

    @Override
    public void onTagsLoaded(List<Identity> list) {

    }

    @Override
    public void onRequestError(ApiResponse2 response) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void setLoadingIndicator(boolean active) {
    }

    @Override
    public void hideEmptyState() {
    }
}
