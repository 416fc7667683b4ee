/*
 * Shows one chat group and acts on it. onCreate finds the group in BeldeTro or, failing that,
 * builds it from the launching extras, then fills the header and gives the toolbar and the text
 * views listener objects that hold this activity. It also asks FeatureRestriction which controls
 * to show and starts the member load. The public static handlers take the activity as their first
 * argument and reach its private fields through it. confirm and onConfirmDialogClick share the
 * pendingAction field, and showMembers filters members into shownMembers. Leaving or deleting
 * finishes the screen on success, while adding a member reloads the list.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_details;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.Group;
import com.beldetro.pro.models.GroupMember;
import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.groups.group_members.GroupMemberAdapter;
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity;
import com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar;
import com.beldetro.pro.uikit.ui_components.shared.comet_chat_reaction.model.Reaction;
import com.beldetro.pro.uikit.ui_settings.FeatureRestriction;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A chat group's details: its icon, name, description and members, with adding a member, leaving
 * and deleting the group. Started with the group's extras: "guid", "name", "group_description",
 * "group_type", "group_owner", "member_count".
 */
public class BeldeTroGroupDetailActivity extends AppCompatActivity {
    /**
     * Codes kept in pendingAction while a confirmation dialog is open. Zero means no action, and
     * onConfirmDialogClick ignores any other value.
     */
    private static final int ACTION_LEAVE = 1;
    private static final int ACTION_DELETE = 2;

    /**
     * Group id from the "guid" extra. When it is null, no group is looked up and loadMembers does
     * nothing.
     */
    private String guid;
    private String groupName;
    /**
     * Owner uid from the extra, replaced in onCreate by the stored group's owner when that is
     * known. isOwner compares the logged-in uid against it.
     */
    private String owner;
    private TextView tvGroupName;
    private TextView tvGroupDescription;
    private TextView tvMemberCount;
    private TextView tvAddMember;
    private TextView tvExitGroup;
    private TextView tvDeleteGroup;
    private TextView tvAdminList;
    private TextView tvAllMembers;
    private RecyclerView rvMembers;
    /**
     * Every member from the last successful load. shownMembers is the filtered copy that the
     * adapter was given, and showMembers refills it.
     */
    private final List<GroupMember> members = new ArrayList<>();
    private final List<GroupMember> shownMembers = new ArrayList<>();
    private GroupMemberAdapter memberAdapter;
    /**
     * When true, showMembers keeps only the scopes "admin" and "moderator". Only the two option
     * handlers set it.
     */
    private boolean showStaffOnly;
    /**
     * The action the open confirmation will run. confirm sets it, and onConfirmDialogClick reads
     * it and resets it to 0. Only one is held, so a newer confirm replaces an older one.
     */
    private int pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldetro_group_detail);
        Intent intent = getIntent();
        guid = intent.getStringExtra("guid");
        groupName = intent.getStringExtra("name");
        owner = intent.getStringExtra("group_owner");
        // The group is looked up only when an id came in. A null guid leaves group null, so the
        // header keeps the layout's text.
        Group group = guid == null ? null : BeldeTro.getGroup(guid);
        // The group is not known yet, so it is built from the extras and registered with BeldeTro.
        // The member count is 0 when "member_count" is absent.
        if (group == null && guid != null) {
            group = new Group(guid, groupName, intent.getStringExtra("group_type"));
            group.setDescription(intent.getStringExtra("group_description"));
            group.setOwner(owner);
            group.setMembersCount(intent.getIntExtra("member_count", 0));
            BeldeTro.addGroup(group);
        }
        // The group kept in the chat knows its owner; the lists open this screen without the "group_owner" extra.
        if (group != null && group.getOwner() != null) owner = group.getOwner();

        MaterialToolbar toolbar = findViewById(R.id.group_detail_toolbar);
        toolbar.setNavigationOnClickListener(new GroupDetailTapClickListener(this, 0));
        BeldeTroAvatar avatar = findViewById(R.id.iv_group);
        tvGroupName = findViewById(R.id.tv_group_name);
        tvGroupDescription = findViewById(R.id.tv_group_desc);
        tvMemberCount = findViewById(R.id.tv_members_count);
        tvAddMember = findViewById(R.id.tv_add_member);
        tvExitGroup = findViewById(R.id.tv_exit_group);
        tvDeleteGroup = findViewById(R.id.tv_delete_group);
        tvAdminList = findViewById(R.id.tv_admin_list);
        tvAllMembers = findViewById(R.id.tv_all_members);
        rvMembers = findViewById(R.id.rv_members);
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets shownMembers itself. That is why showMembers clears and refills that
        // list instead of assigning a new one.
        memberAdapter = new GroupMemberAdapter(this, shownMembers);
        rvMembers.setAdapter(memberAdapter);

        if (group != null) {
            tvGroupName.setText(group.getName());
            tvGroupDescription.setText(group.getDescription());
            // A set icon is shown as the avatar. Otherwise initials are drawn from the group name.
            if (group.getIcon() != null) avatar.setAvatar(group.getIcon(), group.getName());
            else avatar.setInitials(group.getName());
        }
        tvGroupName.setOnClickListener(new GroupDetailTapClickListener(this, 1));
        tvGroupDescription.setOnClickListener(new GroupDetailToggleClickListener(this, 0));
        tvMemberCount.setOnClickListener(new GroupDetailToggleClickListener(this, 1));
        tvAddMember.setOnClickListener(new GroupDetailActionClickListener(this, 0));
        tvExitGroup.setOnClickListener(new GroupDetailActionClickListener(this, 1));
        tvDeleteGroup.setOnClickListener(new GroupDetailActionClickListener(this, 2));
        tvAdminList.setOnClickListener(new GroupDetailOptionClickListener(this, 0));
        tvAllMembers.setOnClickListener(new GroupDetailOptionClickListener(this, 1));

        FeatureRestriction.isAddingGroupMembersAllowed(new GroupDetailSuccessListenerA(this, 0));
        FeatureRestriction.isLeavingGroupAllowed(new GroupDetailSuccessListenerA(this, 1));
        FeatureRestriction.isGroupDeletionEnabled(new GroupDetailSuccessListenerA(this, 2));
        FeatureRestriction.isViewingModeratorsEnabled(new GroupDetailSuccessListenerB(this, 0));
        FeatureRestriction.isViewingGroupMembersEnabled(new GroupDetailSuccessListenerB(this, 1));
        // Started last, after the views and the adapter exist, because its success callback writes
        // to tvMemberCount and memberAdapter.
        loadMembers();
    }

    private void loadMembers() {
        // With no group id there is nothing to fetch, so the list stays empty and the count label
        // keeps its layout text.
        if (guid == null) return;
        BeldeTro.getGroupMembers(guid, new BeldeTro.CallbackListener<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> result) {
                // The list is replaced rather than appended to, so a reload after adding a member
                // does not duplicate rows.
                members.clear();
                members.addAll(result);
                // The count comes from the members actually returned, not from the "member_count"
                // extra. The size picks the plural form and is also the number that gets
                // formatted, so 1 gives the singular string and 3 the plural one.
                tvMemberCount.setText(getResources().getQuantityString(R.plurals.group_member_count, result.size(), result.size()));
                showMembers();
            }

            @Override
            public void onError(BeldeTroException e) {
                // On failure the previous list and count stay on screen.
                Toast.makeText(BeldeTroGroupDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** All members, or only the admins and moderators. */
    private void showMembers() {
        shownMembers.clear();
        for (GroupMember member : members) {
            // A member is kept when the filter is off or its scope is exactly "admin" or
            // "moderator". A null scope fails both checks and is left out of the staff view.
            if (!showStaffOnly || "admin".equals(member.getScope()) || "moderator".equals(member.getScope())) shownMembers.add(member);
        }
        memberAdapter.notifyDataSetChanged();
    }

    private boolean isOwner() {
        User me = BeldeTro.getLoggedInUser();
        // This is false when nobody is logged in, when the uid is null, or when owner is null,
        // because equals on a non-null uid never matches null.
        return me != null && me.getUid() != null && me.getUid().equals(owner);
    }

    private void confirm(int action, int message) {
        // The action is stored before the dialog shows, because the yes button's handler reads
        // this field and is not passed the action.
        pendingAction = action;
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> onConfirmDialogClick(this, dialog, which))
                .setNegativeButton(R.string.cancel, new GroupDetailDialogClickListener(0))
                .show();
    }

    /**
     * Leave and delete share this callback: on success a toast and the screen closes, on error a
     * toast only.
     */
    private BeldeTro.CallbackListener<String> closeOnSuccess() {
        return new BeldeTro.CallbackListener<String>() {
            @Override
            public void onSuccess(String result) {
                // The success result string becomes the toast text, then the activity finishes.
                Toast.makeText(BeldeTroGroupDetailActivity.this, result, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(BeldeTroException e) {
                // Errors keep the screen open, so the user can try again.
                Toast.makeText(BeldeTroGroupDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }

    /** Add member: a dialog asks for the user's id. */
    public static void onPrimaryActionClick(BeldeTroGroupDetailActivity activity, View view) {
        // The dialog's content is built in code: the id field, then add and cancel buttons stacked
        // vertically in place of the dialog's own buttons.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(activity);
        input.setHint(R.string.enter_user_id);
        Button add = new Button(activity);
        add.setText(R.string.add);
        Button cancel = new Button(activity);
        cancel.setText(R.string.cancel);
        layout.addView(input);
        layout.addView(add);
        layout.addView(cancel);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.add_members).setView(layout).create();
        add.setOnClickListener(v -> {
            onAddMemberClick(activity, input, v);
            // onAddMemberClick makes its own empty check and sets an error, and repeating that
            // check here keeps the dialog open in that case. When text was entered, the dialog
            // closes at once, before the server answers, so a failure shows only as a toast.
            if (!TextUtils.isEmpty(input.getText().toString().trim())) dialog.dismiss();
        });
        cancel.setOnClickListener(v -> onCancelDialogClick(dialog, v));
        dialog.show();
    }

    /** Leave group, after the user confirms. */
    public static void onSecondaryActionClick(BeldeTroGroupDetailActivity activity, View view) {
        activity.confirm(ACTION_LEAVE, R.string.leave_group_confirm);
    }

    /** Delete group, after the user confirms; only the owner may. */
    public static void onTertiaryActionClick(BeldeTroGroupDetailActivity activity, View view) {
        // onTertiaryFeatureCheck also hides the button from non-owners. This check stops the
        // delete if a tap still arrives.
        if (!activity.isOwner()) {
            Toast.makeText(activity, R.string.only_owner_can_delete_group, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.confirm(ACTION_DELETE, R.string.delete_group_confirm);
    }

    /** Lists only the admins and moderators. */
    public static void onPrimaryOptionClick(BeldeTroGroupDetailActivity activity, View view) {
        // The flag is set first, then the already loaded members are refiltered without a new
        // fetch.
        activity.showStaffOnly = true;
        activity.showMembers();
    }

    /** Lists all members again. */
    public static void onSecondaryOptionClick(BeldeTroGroupDetailActivity activity, View view) {
        activity.showStaffOnly = false;
        activity.showMembers();
    }

    public static void onPrimaryTapClick(BeldeTroGroupDetailActivity activity, View view) {
        activity.onBackPressed();
    }

    /** Opens the group's conversation. */
    public static void onSecondaryTapClick(BeldeTroGroupDetailActivity activity, View view) {
        // Only type, guid and name are passed. The description, owner and count extras are not
        // forwarded.
        Intent intent = new Intent(activity, BeldeTroMessageListActivity.class);
        intent.putExtra("type", BeldeTro.RECEIVER_TYPE_GROUP);
        intent.putExtra("guid", activity.guid);
        intent.putExtra("name", activity.groupName);
        activity.startActivity(intent);
    }

    /** Shows the whole description, or two lines of it. */
    public static void onPrimaryToggleClick(BeldeTroGroupDetailActivity activity, View view) {
        TextView description = activity.tvGroupDescription;
        // Any value other than 2 becomes 2, so the first tap collapses the text unless the layout
        // already caps it at 2. At 2 it expands to unlimited lines.
        description.setMaxLines(description.getMaxLines() == 2 ? Integer.MAX_VALUE : 2);
    }

    /** Shows or hides the member list. */
    public static void onSecondaryToggleClick(BeldeTroGroupDetailActivity activity, View view) {
        RecyclerView list = activity.rvMembers;
        // Toggles between VISIBLE and GONE. INVISIBLE counts as hidden, so it turns into VISIBLE.
        list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public static void onPrimaryFeatureCheck(BeldeTroGroupDetailActivity activity, Boolean enabled) {
        activity.tvAddMember.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public static void onSecondaryFeatureCheck(BeldeTroGroupDetailActivity activity, Boolean enabled) {
        activity.tvExitGroup.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public static void onTertiaryFeatureCheck(BeldeTroGroupDetailActivity activity, Boolean enabled) {
        // The button shows only when the feature is on and the logged-in user owns the group.
        // owner was settled in onCreate before this check was requested.
        activity.tvDeleteGroup.setVisibility(enabled && activity.isOwner() ? View.VISIBLE : View.GONE);
    }

    public static void onPrimaryFeatureStatus(BeldeTroGroupDetailActivity activity, Boolean enabled) {
        activity.tvAdminList.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public static void onSecondaryFeatureStatus(BeldeTroGroupDetailActivity activity, Boolean enabled) {
        activity.tvAllMembers.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // The member-list switch also governs the list itself, not just its label.
        activity.rvMembers.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * The feature-status handlers under the shrunk names the app's merged FeatureRestriction callbacks call them by
     * (app.dispatch2 CallbackAdapter / CallbackAdapter2): L2 the moderators list, H2 the member list (a reading).
     */
    public static void L2(BeldeTroGroupDetailActivity activity, Boolean enabled) {
        onPrimaryFeatureStatus(activity, enabled);
    }

    public static void H2(BeldeTroGroupDetailActivity activity, Boolean enabled) {
        onSecondaryFeatureStatus(activity, enabled);
    }

    /**
     * The group-deletion check under the shrunk name TypedCallback's type 5 calls it by (a reading: nothing builds
     * that type, and its caller does not say which of the three checks it is).
     */
    public static void b3(BeldeTroGroupDetailActivity activity, Boolean enabled) {
        onTertiaryFeatureCheck(activity, enabled);
    }

    /** A feature-gated label (shrunk name M2, TypedCallback): shown when the feature is enabled. */
    public static void M2(TextView view, Boolean enabled) {
        // Boolean.TRUE.equals treats a null answer as disabled and hides the label.
        view.setVisibility(Boolean.TRUE.equals(enabled) ? View.VISIBLE : View.GONE);
    }

    /** The cancel button of a confirmation closes it. */
    public static void onDialogButtonClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** The confirm button runs the action the dialog asked about. */
    public static void onConfirmDialogClick(BeldeTroGroupDetailActivity activity, DialogInterface dialog, int which) {
        // The dialog is closed first, then the request starts. Its outcome arrives in
        // closeOnSuccess's callbacks.
        dialog.dismiss();
        if (activity.pendingAction == ACTION_LEAVE) {
            BeldeTro.leaveGroup(activity.guid, activity.closeOnSuccess());
        } else if (activity.pendingAction == ACTION_DELETE) {
            BeldeTro.deleteGroup(activity.guid, activity.closeOnSuccess());
        }
        // Cleared so that an old code can never drive a later dialog. With 0, neither branch above
        // runs.
        activity.pendingAction = 0;
    }

    /** Adds the user whose id was typed as a participant. */
    public static void onAddMemberClick(BeldeTroGroupDetailActivity activity, EditText input, View view) {
        // The input is trimmed, so " u42 " becomes "u42" and input of only spaces counts as empty.
        String uid = input.getText().toString().trim();
        if (TextUtils.isEmpty(uid)) {
            // The error text reuses the hint string.
            input.setError(activity.getString(R.string.enter_user_id));
            return;
        }
        // A single member with scope "participant" is sent. The returned map is not read.
        BeldeTro.addMembersToGroup(activity.guid, Collections.singletonList(new GroupMember(uid, "participant")),
                new BeldeTro.CallbackListener<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        // Reloads from the server, so the count and the list include the new
                        // member.
                        activity.loadMembers();
                    }

                    @Override
                    public void onError(BeldeTroException e) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static void onCancelDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /** Puts the picked emojis at the cursor of the input. */
    public static void insertEmojis(EditText input, List<Object> emojis) {
        StringBuilder text = new StringBuilder();
        for (Object emoji : emojis) {
            // A Reaction adds its code, and any other item adds its String.valueOf.
            text.append(emoji instanceof Reaction ? ((Reaction) emoji).getCode() : String.valueOf(emoji));
        }
        // getSelectionStart gives -1 when the field has no cursor, and clamping to 0 then puts the
        // emojis at the front. With a selection they go before it and nothing is replaced; for a
        // cursor at 3 in "hey!" they land after "hey".
        int start = Math.max(input.getSelectionStart(), 0);
        input.getText().insert(start, text);
    }
}
