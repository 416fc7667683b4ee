/*
 * A user list on BeldeTroListFragment that loads through BeldeTro.fetchUsers. Each row's title is
 * the name, or the uid when the name is null, and its subtitle is the status. The clear button on
 * the view resets the search. Without a registered listener, a tap passes the user's uid, name,
 * avatar and status to BeldeTroUserDetailScreenActivity.
 */
package com.beldetro.pro.uikit.ui_components.users.user_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.shared.BeldeTroListFragment;
import com.beldetro.pro.uikit.ui_components.users.user_details.BeldeTroUserDetailScreenActivity;
import com.beldetro.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener;

import java.util.List;

/**
 * The chat users. A tap goes to the listener set with setItemClickListener, else opens the
 * user's details.
 */
public class BeldeTroUserList extends BeldeTroListFragment<User> {
    /**
     * Static, so one listener set through setItemClickListener applies to every BeldeTroUserList
     * until it is replaced or set to null.
     */
    private static OnItemClickListener<User> itemClickListener;

    public static void setItemClickListener(OnItemClickListener<User> listener) {
        itemClickListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.clear_search).setOnClickListener(this::handleClick);
    }

    /** The clear button empties the search. */
    public void handleClick(View view) {
        clearSearch();
    }

    @Override
    protected void load(BeldeTro.CallbackListener<List<User>> listener) {
        BeldeTro.fetchUsers(listener);
    }

    @Override
    protected String titleOf(User user) {
        return user.getName() != null ? user.getName() : user.getUid();
    }

    @Override
    protected String subtitleOf(User user) {
        return user.getStatus();
    }

    @Override
    protected void onItemClick(User user, int position) {
        if (itemClickListener != null) {
            // A set listener receives the tap instead of the detail screen, not as well as it.
            itemClickListener.OnItemClick(user, position);
            return;
        }
        Intent intent = new Intent(getContext(), BeldeTroUserDetailScreenActivity.class);
        // These four extras are the ones BeldeTroUserDetailScreenActivity reads in onCreate.
        intent.putExtra("uid", user.getUid());
        intent.putExtra("name", user.getName());
        intent.putExtra("avatar", user.getAvatar());
        intent.putExtra("status", user.getStatus());
        startActivity(intent);
    }
}
