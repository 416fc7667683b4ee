/*
 * Shows a user built from the intent extras "uid", "name", "avatar" and "status", and starts the
 * next screens with those values. The message button opens BeldeTroMessageListActivity. The call
 * button asks for audio or video, then opens BeldeTroCallActivity as an outgoing call. The
 * shared-media row opens BeldeTroSharedMediaActivity for this uid, and tapping the avatar opens
 * its picture URL. The three fields are set once in onCreate and read later by the static click
 * handlers.
 */
package com.beldetro.pro.uikit.ui_components.users.user_details;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.calls.call_manager.BeldeTroCallActivity;
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity;
import com.beldetro.pro.uikit.ui_components.shared.beldetroAvatar.BeldeTroAvatar;
import com.beldetro.pro.uikit.ui_components.shared.comet_chat_user_presence.BeldeTroUserPresence;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * A chat user's details, with message and call buttons. Extras: "uid", "name", "avatar",
 * "status".
 */
public class BeldeTroUserDetailScreenActivity extends AppCompatActivity {
    /**
     * Kept from the intent so the static handlers, which receive the activity as a parameter, can
     * pass these values on.
     */
    private String uid;
    private String name;
    private String avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beldetro_user_detail);
        uid = getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
        MaterialToolbar toolbar = findViewById(R.id.user_detail_toolbar);
        toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
        BeldeTroAvatar avatarView = findViewById(R.id.iv_user);
        // With no URL the avatar shows only initials; with one, the initials show until Glide has
        // loaded the picture.
        if (avatar != null) avatarView.setAvatar(avatar, name);
        else avatarView.setInitials(name);
        avatarView.setOnClickListener(v -> onAvatarClick(this, v));
        ((TextView) findViewById(R.id.tv_user_name)).setText(name != null ? name : uid);
        ((TextView) findViewById(R.id.tv_user_status)).setText(getIntent().getStringExtra("status"));
        ((BeldeTroUserPresence) findViewById(R.id.user_presence)).setUserStatus(getIntent().getStringExtra("status"));
        findViewById(R.id.btn_send_message).setOnClickListener(v -> handleClick(this, v));
        findViewById(R.id.btn_call_user).setOnClickListener(v -> onCallClick(this, v));
        findViewById(R.id.tv_shared_media).setOnClickListener(v -> startActivity(new Intent(this, BeldeTroSharedMediaActivity.class)
                .putExtra("type", BeldeTro.RECEIVER_TYPE_USER).putExtra("uid", uid)));
    }

    public void onToolbarNavigationClick(View view) {
        onBackPressed();
    }

    /** Opens the conversation with the user. */
    public static void handleClick(BeldeTroUserDetailScreenActivity activity, View view) {
        Intent intent = new Intent(activity, BeldeTroMessageListActivity.class);
        intent.putExtra("type", BeldeTro.RECEIVER_TYPE_USER);
        intent.putExtra("uid", activity.uid);
        intent.putExtra("name", activity.name);
        activity.startActivity(intent);
    }

    /** Asks whether to make an audio or a video call. */
    public static void onCallClick(BeldeTroUserDetailScreenActivity activity, View view) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.call)
                .setItems(R.array.call_types, (dialog, which) -> handleDialogClick(activity, dialog, which))
                .show();
    }

    /** Item 0 of the call dialog starts an audio call, item 1 a video call. */
    public static void handleDialogClick(BeldeTroUserDetailScreenActivity activity, DialogInterface dialog, int which) {
        // Dismissing first closes the chooser before the call screen opens.
        dialog.dismiss();
        Intent intent = new Intent(activity, BeldeTroCallActivity.class);
        // Index 0 gives the action "audio" and any other index gives "video"; the intent's type
        // field is set to "outgoing" rather than to a MIME type.
        intent.setAction(which == 0 ? "audio" : "video");
        intent.setType("outgoing");
        intent.putExtra("type", BeldeTro.RECEIVER_TYPE_USER);
        intent.putExtra("uid", activity.uid);
        intent.putExtra("name", activity.name);
        intent.putExtra("avatar", activity.avatar);
        activity.startActivity(intent);
    }

    /** Shows the user's picture full size. */
    public static void onAvatarClick(BeldeTroUserDetailScreenActivity activity, View view) {
        // ACTION_VIEW on the avatar URL hands it to an app that handles such links; with no
        // avatar, the tap does nothing.
        if (activity.avatar != null) activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.avatar)));
    }
}
