/*
 * Lists a group's members in two-line system rows, name over scope, and turns taps into screen
 * launches. Each bind attaches fresh listeners: a tap hands the member to handleMemberClick, which
 * starts the user-detail screen, and a long press hands it to onMemberClick, which starts a
 * one-to-one conversation. Both read the member's fields at click time and start activities from
 * the context given to the constructor.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_members;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.models.GroupMember;
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity;
import com.beldetro.pro.uikit.ui_components.users.user_details.BeldeTroUserDetailScreenActivity;

import java.util.List;

/**
 * A group's members with their scope. Tapping a member opens their details; a long press opens a
 * conversation with them.
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.MemberViewHolder> {
    private final Context context;
    /**
     * Held as given, not copied, so changes the caller makes to this list show only after a notify
     * call.
     */
    private final List<GroupMember> members;

    public GroupMemberAdapter(Context context, List<GroupMember> members) {
        this.context = context;
        this.members = members;
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform's two-line item layout supplies the text1 and text2 views that the holder
        // looks up.
        return new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        GroupMember member = members.get(position);
        // A member with no name shows their uid instead.
        holder.name.setText(member.getName() != null ? member.getName() : member.getUid());
        holder.scope.setText(member.getScope());
        holder.itemView.setOnClickListener(v -> handleMemberClick(this, member, v));
        holder.itemView.setOnLongClickListener(v -> {
            onMemberClick(this, member, v);
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /** Opens the member's details. */
    public static void handleMemberClick(GroupMemberAdapter adapter, GroupMember member, View view) {
        Intent intent = new Intent(adapter.context, BeldeTroUserDetailScreenActivity.class);
        intent.putExtra("uid", member.getUid());
        intent.putExtra("name", member.getName());
        intent.putExtra("avatar", member.getAvatar());
        intent.putExtra("status", member.getStatus());
        adapter.context.startActivity(intent);
    }

    /** Opens a conversation with the member. */
    public static void onMemberClick(GroupMemberAdapter adapter, GroupMember member, View view) {
        Intent intent = new Intent(adapter.context, BeldeTroMessageListActivity.class);
        // These extras are the keys the conversation screen reads: type user together with uid
        // selects a one-to-one chat.
        intent.putExtra("type", BeldeTro.RECEIVER_TYPE_USER);
        intent.putExtra("uid", member.getUid());
        intent.putExtra("name", member.getName());
        adapter.context.startActivity(intent);
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView scope;

        MemberViewHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            scope = view.findViewById(android.R.id.text2);
        }
    }
}
