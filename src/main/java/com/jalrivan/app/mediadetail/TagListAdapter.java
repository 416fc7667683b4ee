/*
 * Feeds a RecyclerView with one row per tagged identity, showing the profile photo, display name
 * and handle. Rows are inflated from item_taglist, and ButterKnife binds their views in the
 * holder. onBindViewHolder then fills each row from the list given to the constructor.
 */
package com.jalrivan.app.mediadetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model6.Identity;
import app.util.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrivan.app.R;
import com.jalrivan.app.utils.RequestFactory;

import java.util.List;

public final class TagListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; changes to the caller's list appear only after the adapter is
     * notified.
     */
    public final List<Identity> tags;

    public TagListAdapter(List<Identity> tags) {
        this.tags = tags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resId = R.layout.item_taglist;

        View v1 = CommonUtils.inflateView(parent, resId, parent, false);
        TagListViewHolder holder = new TagListViewHolder(v1);
        // Stores the holder as the view's tag so it can be retrieved from the view itself.
        v1.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TagListViewHolder viewHolder = (TagListViewHolder) holder;
        Identity identity = tags.get(position);

        try {
            // The photo URL is built from the username; for example, username "sam" gives a path
            // ending in sam/medium.
            String url = "https://useronboarding.app-host.example/user/profile-photo/" + identity.getUsername() + "/medium";
            // The request goes through RequestFactory.createAuthRequest; the userprofile drawable
            // shows while loading and when loading fails.
            Glide.with(viewHolder.imgProfile.getContext()).load(RequestFactory.createAuthRequest(url)).placeholder(R.drawable.userprofile).error(R.drawable.userprofile).into(viewHolder.imgProfile);
            viewHolder.lblName.setText(identity.getName());
            // The handle is shown with a leading "@", as in "@sam".
            viewHolder.lblHandle.setText("@" + identity.getUsername());

        } catch (Exception e) {
            // An exception stops the remaining steps and is only printed, so the row keeps
            // whatever its views showed before.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class TagListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_profile)
        ImageView imgProfile;
        @BindView(R.id.lbl_name)
        TextView lblName;
        @BindView(R.id.lbl_handle)
        TextView lblHandle;

        public TagListViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields against the row view through the generated view binding
            // class.
            ButterKnife.bind(this, this.itemView);
        }


    }
}
