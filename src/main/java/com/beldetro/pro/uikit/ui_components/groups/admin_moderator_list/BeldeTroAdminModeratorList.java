/*
 * Reuses BeldeTroGroupMemberList to show staff only. On first creation it copies the intent's
 * extras, adds staffOnly set to true, and places the list in admin_moderator_container; the
 * toolbar's navigation acts as back.
 */
package com.beldetro.pro.uikit.ui_components.groups.admin_moderator_list;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.groups.group_members.BeldeTroGroupMemberList;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The admins and moderators of the group in the extra "guid".
 */
public class BeldeTroAdminModeratorList extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldetro_admin_moderator_list);
        MaterialToolbar toolbar = findViewById(R.id.admin_moderator_toolbar);
        toolbar.setNavigationOnClickListener(v -> onToolbarNavigationClick(this, v));
        // Skipped on recreation, when the fragment manager restores the list along with its saved
        // arguments.
        if (savedInstanceState == null) {
            // Copied into a new Bundle, so adding staffOnly leaves the intent's extras unchanged;
            // with no extras the list gets a Bundle holding only staffOnly.
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            arguments.putBoolean("staffOnly", true);
            BeldeTroGroupMemberList list = new BeldeTroGroupMemberList();
            list.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.admin_moderator_container, list).commit();
        }
    }

    public static void onToolbarNavigationClick(BeldeTroAdminModeratorList activity, View view) {
        activity.onBackPressed();
    }
}
