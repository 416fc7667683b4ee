/*
 * Host screen for adding members. It titles the toolbar from the name extra and wires back and
 * skip. On first creation it places BeldeTroAddGroupMemberList in add_members_container, with the
 * activity's own extras as the list's arguments, so the list sees the same guid.
 */
package com.beldetro.pro.uikit.ui_components.groups.add_members;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.groups.group_members.BeldeTroAddGroupMemberList;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Hosts BeldeTroAddGroupMemberList for the group in the extra "guid"; "name" is the title.
 */
public class BeldeTroAddGroupMembers extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldetro_add_group_members);
        MaterialToolbar toolbar = findViewById(R.id.add_members_toolbar);
        toolbar.setSubtitle(getIntent().getStringExtra("name"));
        toolbar.setNavigationOnClickListener(v -> onToolbarNavigationClick(this, v));
        findViewById(R.id.btn_skip_add_members).setOnClickListener(v -> onSkipClick(this, v));
        // Only on first creation; after recreation the fragment manager restores the existing
        // list, and running this again would replace it with a fresh one.
        if (savedInstanceState == null) {
            BeldeTroAddGroupMemberList list = new BeldeTroAddGroupMemberList();
            // getExtras is null when the intent has none, and the list then gets no arguments.
            list.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.add_members_container, list).commit();
        }
    }

    /** Closes without adding anyone. */
    public static void onSkipClick(BeldeTroAddGroupMembers activity, View view) {
        activity.finish();
    }

    public static void onToolbarNavigationClick(BeldeTroAddGroupMembers activity, View view) {
        activity.onBackPressed();
    }
}
