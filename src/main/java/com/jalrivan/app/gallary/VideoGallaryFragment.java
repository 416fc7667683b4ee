/*
 * Fragment that shows the application's saved posts as a two-column video grid backed by
 * VideoAdapter. newInstance stores the selection count, source mode and title both in static
 * fields and in the arguments, and onCreate reads them back. onViewCreated builds the adapter with
 * that mode and copies savedPosts, putting a camera placeholder in front for capture-type modes;
 * when the list is empty it shows the no-media text and starts a VideoLoadTask every 100 ms. The
 * action button hands the selected items to the host, and onDestroy stops the timer.
 */
package com.jalrivan.app.gallary;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.R;
import com.jalrivan.app.api.post.PostAttachment;

import app.core.AppState;
import app.media.MediaLoadListener;
import log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class VideoGallaryFragment extends Fragment implements VideoAdapter.VideoListener {


    /**
     * Read from EXTRA_SELECTED_MEDIA in onCreate, defaulting to 0.
     */
    public int selectedMedia;

    /**
     * Set from EXTRA_MESSAGE when the arguments hold that key, otherwise empty.
     */
    public String message = "";
    /**
     * These are static, so every instance shares them. newInstance also puts them into the
     * arguments Bundle, and onCreate sets them again from it.
     */
    public static String title = "";
    public static String sourceType = "";


    public Context context;
    public MediaLoadListener listener;
    @BindView(R.id.recl_video_gallery)
    RecyclerView reclVideoGallery;
    @BindView(R.id.no_media)
    TextView txtNoMedia;
    public Timer timer;
    /**
     * Bound to the looper of the thread that creates the fragment.
     */
    public final Handler handler = new Handler();

    public VideoAdapter adapter;

    public VideoGallaryFragment() {
        // Required empty public constructor
    }


    public static VideoGallaryFragment newInstance(int selectedMedia, String mode, String title2) {
        sourceType = mode;
        title = title2;
        VideoGallaryFragment fragment = new VideoGallaryFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_SELECTED_MEDIA", selectedMedia);
        args.putString("EXTRA_SOURCE_TYPE", mode);
        args.putString("EXTRA_TITLE", title2);
        fragment.setArguments(args);
        return fragment;

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof MediaLoadListener) {
            listener = (MediaLoadListener) context;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle bundle = getArguments();

            if (bundle != null) {
                selectedMedia = bundle.getInt("EXTRA_SELECTED_MEDIA", 0);
                // The static value is the fallback, so a missing key keeps whatever the last
                // newInstance call stored.
                sourceType = bundle.getString("EXTRA_SOURCE_TYPE", sourceType);
                title = bundle.getString("EXTRA_TITLE", title);
                message = bundle.containsKey("EXTRA_MESSAGE") ? bundle.getString("EXTRA_MESSAGE") : "";
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_gallary, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        Logger.debug(" check onDestroy VID: ");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);


        reclVideoGallery.setHasFixedSize(true);
        reclVideoGallery.setLayoutManager(new GridLayoutManager(context, 2));

        ArrayList<PostAttachment> postAttachments = new ArrayList<>();
        adapter = new VideoAdapter(context, this, sourceType);
        reclVideoGallery.setAdapter(adapter);

        List<PostAttachment> posts = JalrivanApplication.getInstance().savedPosts;
        if (posts.size() != 0) {
            // Selection flags live on the shared saved-post objects, so they are cleared for a
            // fresh start. The adapter holds these same objects, so later selection changes show
            // up in the savedPosts entries.
            for (int i = 0; i < posts.size(); i++) {
                posts.get(i).isSnap = false;
            }
            postAttachments.addAll(posts);

            // The placeholder becomes the camera tile that VideoAdapter draws at position 0. It is
            // added to a copy, not to the shared savedPosts list itself.
            if (sourceType.equals(AppState.MODE_CAMERA) ||
                    sourceType.equals(AppState.MODE_GALLERY) ||
                    sourceType.equals(AppState.MODE_CHAT) ||
                    sourceType.equals(AppState.MODE_STORY) ||
                    sourceType.equals(AppState.MODE_POST)) {
                // Inserting at index 0 shifts every real item one place right, so adapter
                // positions run one higher than savedPosts indexes.
                Date date = Calendar.getInstance().getTime();
                postAttachments.add(0, new PostAttachment(date));
            }

            adapter.items.clear();
            adapter.items.addAll(postAttachments);
            adapter.notifyDataSetChanged();
        } else {

            txtNoMedia.setVisibility(View.VISIBLE);

            // Cancelling and purging any earlier timer keeps a single polling schedule per
            // fragment.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            timer = new Timer();

            VideoLoadTask videoLoadTask = new VideoLoadTask(this);
            // The first run comes after 100 ms, then one every 100 ms until the timer is
            // cancelled.
            timer.schedule(
                    videoLoadTask,
                    100,
                    100
            );
        }
    }


    @OnClick(R.id.fab_video)
    public void onClickFabImage() {
        // Passes 2 and the selected items, in list order, to the host; listener is null if the
        // host does not implement MediaLoadListener.
        listener.onMediaLoaded(2, adapter.getSelectedItems());
    }

    /**
     * Returns the same selection the button sends, for callers that pull it instead; logs a debug
     * line first.
     */
    public ArrayList<PostAttachment> getSelectedImages() {

        Logger.debug("images");
        return adapter.getSelectedItems();

    }


}
