/*
 * Lists the reaction lines passed in the intent, one per row, under a toolbar whose back arrow
 * leaves the screen.
 */
package com.beldetro.pro.uikit.ui_components.messages.extensions.Reactions;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetro.pro.uikit.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

/**
 * Who reacted to a message with what. Extra "reactions": one "emoji name" line per reaction.
 */
public class BeldeTroReactionInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldetro_reaction_info);
        MaterialToolbar toolbar = findViewById(R.id.reaction_info_toolbar);
        toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
        ArrayList<String> reactions = getIntent().getStringArrayListExtra("reactions");
        ListView list = findViewById(R.id.lv_reactions);
        // A missing extra becomes an empty list, so the screen shows no rows instead of having no
        // data to draw.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                reactions != null ? reactions : new ArrayList<>()));
    }

    public void onToolbarNavigationClick(View view) {
        onBackPressed();
    }
}
