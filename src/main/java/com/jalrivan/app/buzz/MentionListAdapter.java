/*
 * Shows user profiles as rows with a photo, name, bio, handle and selection check box for the
 * mention screen. setItems replaces the rows with a copy of the given list and redraws.
 * onBindViewHolder fills a recycled row from the profile at its position. The holder's fields are
 * filled by the ViewBinding class when ButterKnife.bind runs.
 */
package com.jalrivan.app.buzz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrivan.app.R;
import com.jalrivan.app.api.login.UserProfile;
import com.jalrivan.app.utils.RequestFactory;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class MentionListAdapter extends RecyclerView.Adapter {
    public final ArrayList<UserProfile> items = new ArrayList<>();

    public final OnMentionClickListener listener;

    public MentionListAdapter(OnMentionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the elements into its own list, so later changes to the caller's list show only after
     * another setItems. The profile objects themselves are shared, so selection flags set here or
     * by the caller are seen by both.
     */
    public final void setItems(List<UserProfile> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                CommonUtils.inflateView(parent, R.layout.item_mentionlist, parent, false);

        return new MentionListAdpaterViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MentionListAdpaterViewHolder holder = (MentionListAdpaterViewHolder) viewHolder;
        UserProfile userProfile = items.get(position);

        // A null entry leaves the recycled row showing whatever it last held.
        if (userProfile != null) {

            String uri = "https://useronboarding.service.example/user/profile-photo/" +
                    userProfile.getUsername() + "/medium";
            Glide.with(holder.imgProfile.getContext())
                    .load(RequestFactory.createAuthRequest(uri))
                    .placeholder(R.drawable.userprofile)
                    .error(R.drawable.userprofile)
                    .into(holder.imgProfile);

            // A null name, bio or username gets empty text, so a recycled row does not keep
            // another user's text.
            if (userProfile.getName() != null) {
                holder.lblName.setText(userProfile.getName());
            } else {
                holder.lblName.setText("");
            }

            if (userProfile.getBio() != null) {
                holder.txtBio.setText(userProfile.getBio());
            } else {
                holder.txtBio.setText("");
            }

            if (userProfile.getUsername() != null) {
                String handle = String.format("@%s", userProfile.getUsername());
                holder.lblHandle.setText(handle);
            } else {
                holder.lblHandle.setText("");
            }

            // The check box mirrors the profile's selected flag; the write back stores the value
            // the flag already had.
            if (userProfile.isSelected()) {
                holder.checkBox.setChecked(true);
                items.get(position).setSelected(true);
            } else {
                holder.checkBox.setChecked(false);
                items.get(position).setSelected(false);
            }
            // The listener is built with the position fixed at bind time, so rows must be rebound
            // after the list changes, which notifyDataSetChanged in setItems does.
            holder.checkBox.setTag(position);
            holder.checkBox.setChecked(userProfile.isSelected());

            holder.checkBox.setOnClickListener(new CheckBoxClickListener(position, 0,
                    this));
        }

    }


    @Override
    public final int getItemCount() {
        return items.size();
    }

    public class MentionListAdpaterViewHolder
            extends RecyclerView.ViewHolder {
        public static final int ITEM_VIEW_TYPE = 0;
        @BindView(R.id.lbl_handle)
        TextView lblHandle;

        @BindView(R.id.lbl_name)
        TextView lblName;

        @BindView(R.id.img_profile)
        ImageView imgProfile;

        @BindView(R.id.lbl_bio)
        TextView txtBio;

        @BindView(R.id.circle_fill)
        CheckBox checkBox;


        public MentionListAdpaterViewHolder(View itemView) {
            super(itemView);
            // Binding fills the annotated fields through the ViewBinding class and fails if a row
            // view is missing.
            ButterKnife.bind(this, this.itemView);
            this.itemView.setOnClickListener(new ItemClickListener(0));
        }

    }

    /**
     * Has no methods; the mention activity implements it only so it can pass itself to the
     * adapter.
     */
    public interface OnMentionClickListener {
    }

}
