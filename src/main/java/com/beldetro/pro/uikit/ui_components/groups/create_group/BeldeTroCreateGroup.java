/*
 * Collects a trimmed name, a description and a public or private type, then builds a Group with a
 * random UUID as its guid and sends it through BeldeTro.createGroup. On success it opens
 * BeldeTroAddGroupMembers with the created group's guid and name and finishes itself. On failure
 * it shows a toast and stays open, so the form can be sent again.
 */
package com.beldetro.pro.uikit.ui_components.groups.create_group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.Group;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.groups.add_members.BeldeTroAddGroupMembers;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.UUID;

/**
 * Creates a group with a name, a description and a type (public or private), then offers to add
 * members to it.
 */
public class BeldeTroCreateGroup extends AppCompatActivity {
    private EditText groupName;
    private EditText groupDescription;
    private RadioGroup groupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldetro_create_group);
        MaterialToolbar toolbar = findViewById(R.id.create_group_toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        groupName = findViewById(R.id.et_group_name);
        groupDescription = findViewById(R.id.et_group_description);
        groupType = findViewById(R.id.rg_group_type);
        findViewById(R.id.btn_create_group).setOnClickListener(v -> onCreateClick(this, v));
    }

    public static void onCreateClick(BeldeTroCreateGroup activity, View view) {
        // Trimmed, so a name of only spaces counts as empty and is refused with an error on the
        // field, without any request being sent.
        String name = activity.groupName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            activity.groupName.setError(activity.getString(R.string.group_name));
            return;
        }
        // Only the private radio button gives "private"; any other checked button, or none (-1),
        // gives "public".
        String type = activity.groupType.getCheckedRadioButtonId() == R.id.rb_private_group ? "private" : "public";
        // Each tap builds a new Group with its own UUID guid, even if the name is the same.
        Group group = new Group(UUID.randomUUID().toString(), name, type);
        group.setDescription(activity.groupDescription.getText().toString().trim());
        BeldeTro.createGroup(group, new BeldeTro.CallbackListener<Group>() {
            @Override
            public void onSuccess(Group result) {
                Intent intent = new Intent(activity, BeldeTroAddGroupMembers.class);
                // Reads the guid and name from the Group passed to onSuccess, not from the one
                // that was sent.
                intent.putExtra("guid", result.getGuid());
                intent.putExtra("name", result.getName());
                activity.startActivity(intent);
                // Finishing here means that going back from the add-members screen does not return
                // to this form.
                activity.finish();
            }

            @Override
            public void onError(BeldeTroException e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
