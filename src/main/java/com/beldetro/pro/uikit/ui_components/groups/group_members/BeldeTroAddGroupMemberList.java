/*
 * Lets the user tick users who are not yet in a group and adds them. load fetches the group's
 * members first, then all users, and keeps only users whose uid is not among the members. filter
 * rebuilds shown and the adapter's labels together, so row i of the list view is shown.get(i). The
 * search key reruns filter, and the add button maps ticked rows back through shown to build
 * participant entries. The hosting activity finishes once the server accepts them.
 */
package com.beldetro.pro.uikit.ui_components.groups.group_members;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.GroupMember;
import com.beldetro.pro.models.User;
import com.beldetro.pro.uikit.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Picks users who are not yet in the group (argument "guid") and adds them as participants. The
 * search key filters the users by name.
 */
public class BeldeTroAddGroupMemberList extends Fragment {
    /**
     * The candidates: fetched users minus current members, in fetch order.
     */
    private final List<User> users = new ArrayList<>();
    /**
     * The users on screen after filtering. Their indices match the adapter rows and the list
     * view's checked positions.
     */
    private final List<User> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView userList;
    private String guid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beldetro_add_group_member_list, container, false);
        // Without arguments guid stays null, and it is still passed to the fetch and add calls.
        guid = getArguments() != null ? getArguments().getString("guid") : null;
        EditText searchBar = view.findViewById(R.id.add_member_search_bar);
        searchBar.setOnEditorActionListener((v, actionId, event) -> handleSearchAction(this, v, actionId, event));
        userList = view.findViewById(R.id.lv_add_members);
        // Multiple-choice rows show a checkbox. The adapter holds only labels, so shown is needed
        // to map a row back to its user.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        userList.setAdapter(adapter);
        view.findViewById(R.id.btn_add_members).setOnClickListener(v -> onAddClick(this, v));
        load();
        return view;
    }

    private void load() {
        // The user fetch is nested in the member fetch's success, so the member set is ready
        // before users are filtered. If either fetch fails, a toast shows and the list stays
        // empty.
        BeldeTro.getGroupMembers(guid, new BeldeTro.CallbackListener<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> members) {
                Set<String> inGroup = new HashSet<>();
                // Only uids are collected, so users are compared by id alone.
                for (GroupMember member : members) inGroup.add(member.getUid());
                BeldeTro.fetchUsers(new BeldeTro.CallbackListener<List<User>>() {
                    @Override
                    public void onSuccess(List<User> result) {
                        users.clear();
                        for (User user : result) {
                            if (!inGroup.contains(user.getUid())) users.add(user);
                        }
                        // An empty query shows every candidate.
                        filter("");
                    }

                    @Override
                    public void onError(BeldeTroException e) {
                        showError(e);
                    }
                });
            }

            @Override
            public void onError(BeldeTroException e) {
                showError(e);
            }
        });
    }

    private void showError(BeldeTroException e) {
        // The toast is skipped when the fragment is no longer attached, since a callback can
        // arrive after the fragment has left.
        if (getContext() != null) Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void filter(String query) {
        // Locale.ROOT keeps the lowercasing independent of the device language, so the match is
        // case-insensitive the same way everywhere.
        String q = query.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        // Ticks are held by position, so after the rows change they would point at other users.
        // They are cleared, which means refiltering drops any ticks already made.
        userList.clearChoices();
        for (User user : users) {
            // Users without a name are listed and matched by their uid.
            String name = user.getName() != null ? user.getName() : user.getUid();
            // Matches substrings, so the query "an" keeps "Banana" and "Plan" but not "Kiwi".
            if (q.isEmpty() || name.toLowerCase(Locale.ROOT).contains(q)) {
                shown.add(user);
                adapter.add(name);
            }
        }
    }

    /** The search key filters the users by name. */
    public static boolean handleSearchAction(BeldeTroAddGroupMemberList list, TextView textView, int actionId, KeyEvent event) {
        // Filters only on the search or done key, not while typing. Returning true tells the field
        // the action was handled, so its default action does not run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            list.filter(textView.getText().toString());
            return true;
        }
        return false;
    }

    /** Adds the ticked users to the group, then closes. */
    public static void onAddClick(BeldeTroAddGroupMemberList list, View view) {
        List<GroupMember> picked = new ArrayList<>();
        SparseBooleanArray checked = list.userList.getCheckedItemPositions();
        // Walks shown's indices. checked.get(i) is false for any row never ticked.
        for (int i = 0; i < list.shown.size(); i++) {
            if (checked.get(i)) picked.add(new GroupMember(list.shown.get(i).getUid(), "participant"));
        }
        // With nothing ticked, the user is told and no request is sent.
        if (picked.isEmpty()) {
            Toast.makeText(list.requireContext(), R.string.select_members_first, Toast.LENGTH_SHORT).show();
            return;
        }
        BeldeTro.addMembersToGroup(list.guid, picked, new BeldeTro.CallbackListener<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                // Closes the whole hosting activity, not only this fragment. This is skipped when
                // the fragment is already detached.
                if (list.getActivity() != null) list.getActivity().finish();
            }

            @Override
            public void onError(BeldeTroException e) {
                list.showError(e);
            }
        });
    }
}
