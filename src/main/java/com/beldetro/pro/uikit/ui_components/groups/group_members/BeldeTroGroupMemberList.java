/*
 * Lists a group's members, taking the group from the fragment's arguments. onCreateView hands
 * members to the adapter and shows the add button unless "staffOnly" is set. onResume fetches
 * again and refills that same list each time the fragment comes back to the front, so members
 * added on the add screen appear on return. The add button forwards all of this fragment's
 * arguments to BeldeTroAddGroupMembers.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_members;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.GroupMember;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.groups.add_members.BeldeTroAddGroupMembers;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group (argument "guid"), with a button that adds more. With the argument
 * "staffOnly" only the admins and moderators are listed.
 */
public class BeldeTroGroupMemberList extends Fragment {
    /**
     * Owned by this fragment and handed to the adapter, so each load refills this same list.
     */
    private final List<GroupMember> members = new ArrayList<>();
    private GroupMemberAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beldetro_group_member_list, container, false);
        RecyclerView list = view.findViewById(R.id.rv_group_members);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GroupMemberAdapter(requireContext(), members);
        list.setAdapter(adapter);
        View addMembers = view.findViewById(R.id.btn_group_add_members);
        addMembers.setOnClickListener(v -> onAddMembersClick(this, v));
        // The staff view has no add button.
        addMembers.setVisibility(staffOnly() ? View.GONE : View.VISIBLE);
        return view;
    }

    private boolean staffOnly() {
        // False when there are no arguments or the key is absent.
        return getArguments() != null && getArguments().getBoolean("staffOnly");
    }

    @Override
    public void onResume() {
        super.onResume();
        String guid = getArguments() != null ? getArguments().getString("guid") : null;
        // Runs on every resume, not just once. With no arguments the guid is null.
        BeldeTro.getGroupMembers(guid, new BeldeTro.CallbackListener<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> result) {
                // Cleared first, so repeated resumes do not pile up duplicate rows.
                members.clear();
                for (GroupMember member : result) {
                    // In staff mode a member is kept only when its scope is exactly "admin" or
                    // "moderator". A null scope is left out.
                    if (!staffOnly() || "admin".equals(member.getScope()) || "moderator".equals(member.getScope())) members.add(member);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(BeldeTroException e) {
                if (getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Opens the screen that adds members to this group. */
    public static void onAddMembersClick(BeldeTroGroupMemberList list, View view) {
        Intent intent = new Intent(list.getContext(), BeldeTroAddGroupMembers.class);
        // Copies every argument, including "guid" and "staffOnly". requireArguments throws
        // IllegalStateException when the fragment has none.
        intent.putExtras(list.requireArguments());
        list.startActivity(intent);
    }
}
