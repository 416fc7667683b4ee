/*
 * Lists the application-wide posts list in a two-column grid and hands the entries marked with
 * isSnap to the hosting MediaLoadListener when the floating button is pressed. On view creation it
 * clears every entry's flag and copies the entries into a new AudioAdapter. If the list is empty,
 * it instead shows the no-media text and schedules a repeating AudioRefreshTask on a Timer, which
 * onDestroy cancels.
 */
package com.jalrivan.app.gallary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AudioGallaryFragment extends Fragment implements AudioAdapter.AudioSelectListener {

    @BindView(R.id.recl_parent)
    RecyclerView reclAudiaoGallery;
    @BindView(R.id.no_media)
    TextView txtNoMedia;
    public Context context;
    public Timer timer;

    public final Handler handler = new Handler();
    /**
     * Set in onAttach only when the host context implements MediaLoadListener; otherwise it stays
     * null.
     */
    public MediaLoadListener callback;
    public AudioAdapter adapter;
    public int selectedMedia;
    public String message = "";

    public AudioGallaryFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_audio_gallary, container, false);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof MediaLoadListener) {
            callback = (MediaLoadListener) context;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Without arguments, selectedMedia stays 0 and message stays an empty string.
                selectedMedia = bundle.getInt("EXTRA_SELECTED_MEDIA", 0);
                if (bundle.containsKey("EXTRA_MESSAGE")) {
                    message = bundle.getString("EXTRA_MESSAGE");
                } else {
                    message = "";
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // A timer exists only if the list was empty when the view was created. cancel stops
        // further runs, and purge removes the cancelled tasks from its queue.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        Logger.log(" check onDestroy AUD: ");
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        reclAudiaoGallery.setHasFixedSize(true);
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        reclAudiaoGallery.setLayoutManager(glm);

        List<PostAttachment> snaps = new ArrayList<>();

        // The new empty list is discarded; snaps now refers to the shared application list itself,
        // so the flag reset below changes the shared entries, not copies.
        snaps = JalrivanApplication.getInstance().posts;

        adapter = new AudioAdapter(this);


        reclAudiaoGallery.setAdapter(adapter);
        if (snaps.size() != 0) {

            // Clearing isSnap on the shared objects means each visit starts with nothing marked.
            for (int i = 0; i < snaps.size(); i++) {
                snaps.get(i).isSnap = false;
            }

            AudioAdapter adapter;
            adapter = this.adapter;

            List<PostAttachment> items = snaps;

            ArrayList adapterItems = adapter.items;


            // Replaces the adapter contents wholesale. addAll copies references, so the adapter
            // and posts hold the same objects.
            adapterItems.clear();
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
        } else {
            txtNoMedia.setVisibility(View.VISIBLE);
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            AudioRefreshTask replyTask = new AudioRefreshTask(this);
            // Poll every 3 seconds until audio files become available
            timer.schedule(replyTask, 3000L, 3000L);
        }

    }

    @OnClick
    public void onClickFabImage() {
        // The binding class wires R.id.fab_audio to this method through AudioFabClickListener. The
        // marked entries are reported to the host with code 1.
        final ArrayList arr = adapter.getSelectedItems();
        callback.onMediaLoaded(1, arr);
    }

    public final void styleSaveButton(int color, int bg) {
        // The button belongs to the host activity's layout, so this needs the fragment to be
        // attached; getActivity() returns null otherwise.
        Button btnSaveDetails = (getActivity()).findViewById(R.id.btn_save_details);
        btnSaveDetails.setTextColor(color);
        btnSaveDetails.setText(getString(R.string.next));
        btnSaveDetails.setBackgroundResource(R.drawable.rectangle_round_bg);
        // mutate gives this button its own drawable state, so the tint below does not change other
        // views that share the same background resource.
        Drawable bckRunnw = btnSaveDetails.getBackground().mutate();
        btnSaveDetails.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_new, 0);
        // color is an already resolved color int, while bg is a color resource id that is resolved
        // here through the fragment's context.
        DrawableCompat.setTint(bckRunnw, ContextCompat.getColor(this.getContext(), bg));

        btnSaveDetails.setBackground(bckRunnw);
    }

}
