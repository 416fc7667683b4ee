/*
 * Group list built on BeldeTroListFragment's hooks: load fetches the groups, titleOf and
 * subtitleOf give each row's text, and onItemClick handles a tap. A tap goes to the static
 * listener when one is set; otherwise it opens the group's conversation with the group's fields as
 * extras. The base class's action button becomes a create-group button.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.models.Group;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.groups.create_group.BeldeTroCreateGroup;
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity;
import com.beldetro.pro.uikit.ui_components.shared.BeldeTroListFragment;
import com.beldetro.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener;

import java.util.List;

/**
 * The chat groups, with a button that creates one. A tap goes to the listener set with
 * setItemClickListener, else opens the group's conversation.
 */
public class BeldeTroGroupList extends BeldeTroListFragment<Group> {
    /**
     * Static, so one listener serves every instance and stays set after a fragment is gone, until
     * it is replaced. Null means the default tap behaviour.
     */
    private static OnItemClickListener<Group> itemClickListener;

    public static void setItemClickListener(OnItemClickListener<Group> listener) {
        itemClickListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search field's clear button. clearSearch comes from the base class.
        view.findViewById(R.id.clear_search).setOnClickListener(v -> handleClick(this, v));
        actionButton.setText(R.string.create_group);
        // The base class provides the button. Here it is given the create-group label, made
        // visible and pointed at onCreateGroupClick.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(v -> onCreateGroupClick(this, v));
    }

    /** The clear button empties the search. */
    public static void handleClick(BeldeTroGroupList list, View view) {
        list.clearSearch();
    }

    /** Opens the screen that creates a group. */
    public static void onCreateGroupClick(BeldeTroGroupList list, View view) {
        list.startActivity(new Intent(list.getContext(), BeldeTroCreateGroup.class));
    }

    @Override
    protected void load(BeldeTro.CallbackListener<List<Group>> listener) {
        BeldeTro.fetchGroups(listener);
    }

    @Override
    protected String titleOf(Group group) {
        return group.getName();
    }

    @Override
    protected String subtitleOf(Group group) {
        // The stored member count picks the plural form and is also the number that gets
        // formatted. No member fetch is needed per row.
        return getResources().getQuantityString(R.plurals.group_member_count, group.getMembersCount(), group.getMembersCount());
    }

    @Override
    protected void onItemClick(Group group, int position) {
        if (itemClickListener != null) {
            // A set listener replaces the default, and the conversation is not opened.
            itemClickListener.OnItemClick(group, position);
            return;
        }
        // Uses the same extra keys that BeldeTroGroupDetailActivity reads, so description, type,
        // owner and count travel with the guid and name.
        Intent intent = new Intent(getContext(), BeldeTroMessageListActivity.class);
        intent.putExtra("type", BeldeTro.RECEIVER_TYPE_GROUP);
        intent.putExtra("guid", group.getGuid());
        intent.putExtra("name", group.getName());
        intent.putExtra("group_description", group.getDescription());
        intent.putExtra("group_type", group.getGroupType());
        intent.putExtra("group_owner", group.getOwner());
        intent.putExtra("member_count", group.getMembersCount());
        startActivity(intent);
    }
}
