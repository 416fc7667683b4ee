/*
 * Shows the application's pendingQueue as a two-column document grid, narrowed to PDFs when the
 * EXTRA_SELECTED_PDF_DOC argument is true. On view creation it clears every entry's isSnap flag
 * and loads the adapter. An empty queue instead shows the no-media text and schedules a repeating
 * DocLoadTask on a Timer, which onDestroy cancels. getSelectedDocs returns the entries currently
 * marked.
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

import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.R;
import com.jalrivan.app.api.post.PostAttachment;

import app.media.MediaLoadListener;

import log.Logger;

import java.util.ArrayList;
import java.util.Timer;

public class DocumentGallaryFragment extends Fragment implements DocAdapter.DocSelectListener {

    @BindView(R.id.recl_doc_gallery)
    RecyclerView reclImageGallery;
    @BindView(R.id.no_media)
    TextView txtNoMedia;
    public Context context;
    public Timer timer;
    /**
     * Replaced in onViewCreated by the shared pendingQueue list itself, not by a copy.
     */
    public ArrayList items = new ArrayList();
    public DocAdapter adapter;
    public final Handler handler = new Handler();
    public MediaLoadListener callback;
    public int selectedMedia;
    public boolean pdfOnly = false;

    public DocumentGallaryFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_doc_gallary, container, false);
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
                selectedMedia = bundle.getInt("EXTRA_SELECTED_MEDIA", 0);
                // getBoolean returns false when the key is absent, so by default all document
                // types are shown.
                pdfOnly =bundle.getBoolean("EXTRA_SELECTED_PDF_DOC");

            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A timer exists only if the queue was empty when the view was created. purge removes the
        // cancelled tasks from its queue.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        Logger.log(" check onDestroy DOC: ");
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        reclImageGallery.setHasFixedSize(true);
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        reclImageGallery.setLayoutManager(glm);

        items = JalrivanApplication.getInstance().pendingQueue;

        adapter = new DocAdapter(context, this);

        reclImageGallery.setAdapter(adapter);

        if (items.size() != 0) {
            // Flags are reset on the shared objects, so marks from an earlier visit do not carry
            // over.
            for (int i = 0; i < items.size(); i++) {
                ((PostAttachment) items.get(i)).isSnap = false;
            }
            // The emptiness check above uses the unfiltered queue. With pdfOnly set and a queue
            // holding no PDF entries, the grid stays empty, the no-media text stays hidden and no
            // timer starts.
            if (pdfOnly) {
                adapter.filterPdfs(items);
            } else {
                adapter.items.clear();
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
            }
        } else {
            txtNoMedia.setVisibility(View.VISIBLE);
            // Any earlier timer is cancelled before it is replaced, so this path leaves only one
            // load task scheduled.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            DocLoadTask replyTask = new DocLoadTask(this);
            // Poll every 3 seconds until documents become available
            timer.schedule(replyTask, 3000L, 3000L);
        }
    }

    public final ArrayList getSelectedDocs() {
        Logger.log("images");
        // adapter is assigned in onViewCreated, so this must not be called before the view exists.
        return adapter.getSelectedItems();
    }

}
