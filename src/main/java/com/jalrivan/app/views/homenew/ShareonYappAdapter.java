/*
 * Shows a checkable list of users. items holds the users, and onBindViewHolder fills each row's
 * name, handle, profile photo and check state. getSelectedUsers returns the users whose isSelected
 * is true, in list order. Row checkboxes are drawn from each user's checked field, while selection
 * is read through isSelected.
 */
package com.jalrivan.app.views.homenew;

import app.util.CommonUtils;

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
import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.utils.RequestFactory;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

public final class ShareonYappAdapter extends RecyclerView.Adapter {
    public final ArrayList<SearchUser> items = new ArrayList<>();
    /**
     * Builds a new list on each call; an empty items list or no selections gives an empty list,
     * never null.
     */
    public final List<SearchUser> getSelectedUsers() {
        ArrayList<SearchUser> arrayList = new ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            if (((SearchUser) this.items.get(i)).isSelected()) {
                arrayList.add((SearchUser) this.items.get(i));
            }
        }
        return arrayList;
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        SearchUser searchUser = (SearchUser) this.items.get(i);
        viewHolder2.lblName.setText(searchUser.getName());
        viewHolder2.lblUsername.setText("@" + searchUser.getUsername());
        viewHolder2.lblCheckBox.setVisibility(View.VISIBLE);
        try {
            // The photo URL joins the username and the medium size, and the RequestFactory request
            // goes to Glide. Any exception while setting up the load is caught and logged, so the
            // row still binds.
            String str = "https://useronboarding.example/user/profile-photo/" + searchUser.getUsername() + "/" + "medium";
            Glide.with(viewHolder2.imgProfile.getContext()).load(RequestFactory.createAuthRequest(str)).into(viewHolder2.imgProfile);
        } catch (Exception unused) {
            Logger.log("");
        }
        // Both states are set because holders are recycled and would otherwise keep the previous
        // row's check.
        if (searchUser.checked) {
            viewHolder2.lblCheckBox.setChecked(true);
        } else {
            viewHolder2.lblCheckBox.setChecked(false);
        }
        // A fresh listener on each bind captures this row's position i.
        viewHolder2.lblCheckBox.setOnClickListener(new ItemCheckListener(this, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(CommonUtils.inflate(viewGroup, R.layout.item_shareonyapp, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_profile)
        ImageView imgProfile;
        @BindView(R.id.circle_fill)
        CheckBox lblCheckBox;
        @BindView(R.id.txt_name)
        TextView lblName;
        @BindView(R.id.txt_username)
        TextView lblUsername;
        @BindView(R.id.txt_bio)
        TextView txt_bio;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
