/*
 * Fragment that shows the application's draft attachments as a two-column image grid backed by
 * GalleryAdapter. onAttach keeps the host as MediaLoadListener, and onCreate reads the screen name
 * from the arguments. onViewCreated binds the views, builds the adapter and either loads the
 * drafts right away or, if none exist yet, shows the no-media text and starts an ImageLoadTask on
 * a 3-second Timer. The action button hands the selected items to the host, and onDestroy stops
 * the timer.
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

import app.media.MediaLoadListener;
import log.Logger;

import java.util.List;
import java.util.Timer;

public class ImageGallaryFragment extends Fragment implements GalleryAdapter.GalleryListener {

    public Context context;
    public String screenName = "";
    public MediaLoadListener listener;
    @BindView(R.id.recl_image_gallery)
    RecyclerView reclImageGallery;
    @BindView(R.id.no_media)
    TextView txtNoMedia;
    public Timer timer;
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    public final Handler handler = new Handler();
    public GalleryAdapter adapter;

    public ImageGallaryFragment() {
        // Required empty public constructor
    }


    public static ImageGallaryFragment newInstance(String screenName) {
        ImageGallaryFragment fragment = new ImageGallaryFragment();
        Bundle args = new Bundle();
        args.putString("ScreenName", screenName);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // listener stays null if the host does not implement MediaLoadListener; onClickFabImage
        // relies on it being set.
        if (context instanceof MediaLoadListener) {
            listener = (MediaLoadListener) context;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            screenName = getArguments().getString("ScreenName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image_gallary, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        Logger.debug(" check onDestroy IMG: ");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        reclImageGallery.setHasFixedSize(true);
        reclImageGallery.setLayoutManager(new GridLayoutManager(context, 2));

        adapter = new GalleryAdapter(context, this);
        reclImageGallery.setAdapter(adapter);

        List<PostAttachment> drafts = JalrivanApplication.getInstance().drafts;
        if (drafts.size() != 0) {
            // Selection flags live on the shared draft objects, so they are cleared here and a
            // reopened gallery starts with nothing selected.
            for (int i = 0; i < drafts.size(); i++) {
                drafts.get(i).isSnap = false;
            }
            adapter.items.clear();
            adapter.items.addAll(drafts);
            adapter.notifyDataSetChanged();
            reclImageGallery.setAdapter(adapter);
        } else {

            txtNoMedia.setVisibility(View.VISIBLE);

            // Any earlier timer is cancelled so that only one polling schedule runs per fragment.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();

            ImageLoadTask imageLoadTask = new ImageLoadTask(this);
            // The first run comes after 3000 ms, then one every 3000 ms until the timer is
            // cancelled.
            timer.schedule(
                    imageLoadTask,
                    3000,
                    3000
            );
        }
    }


    @OnClick(R.id.fab_image)
    public void onClickFabImage() {
        // Passes 3 and the selected items, in list order, to the host.
        listener.onMediaLoaded(3, adapter.getSelectedItems());
    }
}
