/*
 * Shows a list of group members in a RecyclerView, one row per member with an avatar, the name and
 * a badge picked by user type. The adapter works directly on the list it is given: add appends and
 * clear empties it, each notifying the view so rows are redrawn. onCreateViewHolder inflates a
 * data-binding row and wraps it in GroupViewHolder, and onBindViewHolder then fills that binding
 * from the member at the requested position.
 */
package com.beldetro.pro.uikit.ui_components.shared.comet_chat_groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.databinding.GroupSelectedMembersRowBinding;
import com.beldetro.pro.uikit.models.GroupAddedUsers;

import java.util.ArrayList;

public class BeldeTroGroupMembersAdapter extends RecyclerView.Adapter<BeldeTroGroupMembersAdapter.GroupViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, so add and clear also
     * change the list the caller holds.
     */
    private ArrayList<GroupAddedUsers> groupMembers = new ArrayList<>();
    /**
     * Kept only to load the badge drawables while binding rows.
     */
    private Context context;


    public BeldeTroGroupMembersAdapter(Context context, ArrayList<GroupAddedUsers> groupMembers) {
        this.groupMembers = groupMembers;
        this.context = context;
    }

    /**
     * Null members are ignored. After appending, the new member is at index size minus one, so
     * with two members already shown the insert is reported at position 2 and only that row is
     * added.
     */
    public void add(GroupAddedUsers member) {
        if (member != null) {
            groupMembers.add(member);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Every row is gone, so the whole data set is reported as changed rather than each removed
     * position.
     */
    public void clear() {
        groupMembers.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GroupAddedUsers Members = groupMembers.get(position);

        // A non-empty avatar string is loaded with the name; a null or empty one falls back to
        // initials built from the name.
        if (Members.getAvatar() != null && !Members.getAvatar().isEmpty()) {
            holder.groupSelectedMembersRowBinding.avUser.setAvatar(Members.getAvatar(), Members.getName());
        } else {
            holder.groupSelectedMembersRowBinding.avUser.setInitials(Members.getName());
        }

        holder.groupSelectedMembersRowBinding.memberName.setText(Members.getName());

        // Each known type maps to its own badge drawable, for example "vip" shows ic_vip, while
        // DEFAULT and any unknown value hide the icon.
        String usertype = Members.getUsertype();
        // The constant comes first so a null usertype falls to the last branch instead of throwing;
        // case is ignored.
        if ("DEFAULT".equalsIgnoreCase(usertype)) {
            // Visibility is set on every branch because holders are recycled and may still show
            // the previous member's badge.
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setVisibility(View.GONE);
        } else if ("RESPECTED".equalsIgnoreCase(usertype)) {
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setVisibility(View.VISIBLE);
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setImageDrawable(context.getDrawable(R.drawable.ic_respected));
        } else if ("VIP".equalsIgnoreCase(usertype)) {
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setVisibility(View.VISIBLE);
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setImageDrawable(context.getDrawable(R.drawable.ic_vip));
        } else if ("CELEBRITY".equalsIgnoreCase(usertype)) {
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setVisibility(View.VISIBLE);
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setImageDrawable(context.getDrawable(R.drawable.ic_celebrity));
        } else if ("TOP".equalsIgnoreCase(usertype)) {
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setVisibility(View.VISIBLE);
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setImageDrawable(context.getDrawable(R.drawable.ic_top));
        } else if ("NORMAL".equalsIgnoreCase(usertype)) {
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setVisibility(View.VISIBLE);
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setImageDrawable(context.getDrawable(R.drawable.ic_normal));
        } else if ("COMPANY".equalsIgnoreCase(usertype)) {
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setVisibility(View.VISIBLE);
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setImageDrawable(context.getDrawable(R.drawable.ic_company));
        } else {
            holder.groupSelectedMembersRowBinding.ivVerificationIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself; the null
        // component selects the default binding component.
        GroupSelectedMembersRowBinding groupSelectedMembersRowBinding = (GroupSelectedMembersRowBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.group_selected_members_row, parent, false, null);

        return new GroupViewHolder(groupSelectedMembersRowBinding);
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it matches what add and clear have
        // reported.
        return groupMembers.size();
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holding the binding lets each bind reach the row's views without looking them up again.
         */
        GroupSelectedMembersRowBinding groupSelectedMembersRowBinding;

        public GroupViewHolder(GroupSelectedMembersRowBinding GroupSelectedMembersRowBinding) {
            super(GroupSelectedMembersRowBinding.getRoot());
            this.groupSelectedMembersRowBinding = GroupSelectedMembersRowBinding;
        }
    }


}
