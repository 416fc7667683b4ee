/*
 * Shows the media messages of one conversation. The intent's "type" extra chooses between a group
 * (id from "guid") and a user (id from "uid"). BeldeTro.fetchMessages loads the messages, and only
 * the MediaMessage items go into the list the adapter shows. The toolbar's navigation button goes
 * back.
 */
package com.beldetro.pro.uikit.ui_components.users.user_details;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.MediaMessage;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.shared.comet_chat_shared_media.adapter.BeldeTroSharedMediaAdapter;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * The files shared in a conversation: with a user (extras "type" = "user", "uid") or in a group
 * ("type" = "group", "guid").
 */
public class BeldeTroSharedMediaActivity extends AppCompatActivity {
    /**
     * Shared with the adapter by reference; onSuccess refills it and then notifies the adapter.
     */
    private final List<BaseMessage> media = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldetro_shared_media);
        MaterialToolbar toolbar = findViewById(R.id.shared_media_toolbar);
        toolbar.setNavigationOnClickListener(v -> onToolbarNavigationClick(this, v));
        RecyclerView list = findViewById(R.id.rv_shared_media);
        list.setLayoutManager(new LinearLayoutManager(this));
        BeldeTroSharedMediaAdapter adapter = new BeldeTroSharedMediaAdapter(this, media);
        list.setAdapter(adapter);
        // Any type other than the group receiver type, including a missing extra, is treated as a
        // user.
        boolean group = BeldeTro.RECEIVER_TYPE_GROUP.equals(getIntent().getStringExtra("type"));
        String id = getIntent().getStringExtra(group ? "guid" : "uid");
        // With no id, nothing is fetched and the list stays empty.
        if (id == null) return;
        BeldeTro.fetchMessages(group ? BeldeTro.RECEIVER_TYPE_GROUP : BeldeTro.RECEIVER_TYPE_USER, id, new BeldeTro.CallbackListener<List<BaseMessage>>() {
            @Override
            public void onSuccess(List<BaseMessage> result) {
                // Clearing first means a later result replaces the list rather than adding to it.
                media.clear();
                for (BaseMessage message : result) {
                    if (message instanceof MediaMessage) media.add(message);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(BeldeTroException e) {
                // A failure only shows the error text; the list keeps what it had.
                Toast.makeText(BeldeTroSharedMediaActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void onToolbarNavigationClick(BeldeTroSharedMediaActivity activity, View view) {
        activity.onBackPressed();
    }
}
