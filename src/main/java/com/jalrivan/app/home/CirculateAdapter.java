/*
 * Shows a list of user profiles, and each row has a photo, name, @handle, bio and follow or
 * unfollow buttons. setItems replaces the list and redraws, and onBindViewHolder fills a row and
 * hides the follow controls on the signed-in user's own row. Taps reach the holder's methods
 * through the listener classes set in the row binding. Follow and unfollow both call toggleFollow
 * on the listener, and the other taps open ProfileActivity with the listener as the Context, so
 * the listener passed in must be an InteractionsActivity.
 */
package com.jalrivan.app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model6.UserProfile;
import app.util.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.jalrivan.app.R;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.profile.ProfileActivity;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.utils.RequestFactory;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

public final class CirculateAdapter extends RecyclerView.Adapter<CirculateAdapter.PostDetailOpearationViewHolder> {

    public final ArrayList<UserProfile> items = new ArrayList<>();
    public final InteractionListener listener;

    public CirculateAdapter(InteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given profiles into the adapter's own list, so later changes to the caller's list
     * are not seen. A null argument fails in addAll after the list has already been cleared.
     */
    public final void setItems(List<UserProfile> userProfiles) {
        items.clear();
        items.addAll(userProfiles);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PostDetailOpearationViewHolder holder, int position) {
        UserProfile user = items.get(position);
        // The signed-in account is read from preferences on each bind and compared below with the
        // row's username.
        UserAccount userAccount = PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");

        if (user != null) {
            // For the username user1, the photo URL ends in /user/profile-photo/user1/medium. The
            // request is wrapped by RequestFactory.createAuthRequest, and the default profile
            // drawable shows while loading and on error.
            String url = "https://useronboarding.example/user/profile-photo/" + user.getUsername() + "/medium";
            Glide.with(holder.imgProfile.getContext())
                    .load(RequestFactory.createAuthRequest(url))
                    .placeholder(R.drawable.userprofile)
                    .error(R.drawable.userprofile)
                    .into(holder.imgProfile);
            if (user.getName() != null) {
                holder.lblName.setText(user.getName());
            }
            // Exactly one of the two buttons is visible: follow when the user is not followed, and
            // unfollow when they are.
            if (!user.getYouFollow()) {
                holder.btnFollow.setVisibility(View.VISIBLE);
                holder.btnunFollow.setVisibility(View.GONE);
            } else {
                holder.btnunFollow.setVisibility(View.VISIBLE);
                holder.btnFollow.setVisibility(View.GONE);
            }
            if (user.getBio() != null) {
                holder.txtBio.setText(user.getBio());
            }
            if (user.getUsername() != null) {
                // The username user1 is shown as @user1.
                String handle = String.format("@%s", user.getUsername());
                holder.lblHandle.setText(handle);
            }
            // Usernames are compared ignoring case, so on the signed-in user's own row the follow
            // layout is hidden along with both of its buttons.
            if (userAccount.getUsername().equalsIgnoreCase(user.getUsername())) {
                holder.layoutfollow.setVisibility(View.GONE);
            } else {
                holder.layoutfollow.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public PostDetailOpearationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflate(parent, R.layout.item_post_detail_operation, parent, false);
        return new PostDetailOpearationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface InteractionListener {
    }

    public class PostDetailOpearationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_profile)
        ImageView imgProfile;

        @BindView(R.id.lbl_handle)
        TextView lblHandle;

        @BindView(R.id.lbl_name)
        TextView lblName;

        @BindView(R.id.btn_follow)
        Button btnFollow;

        @BindView(R.id.btn_unfollow)
        Button btnunFollow;

        @BindView(R.id.layoutfollow)
        LinearLayout layoutfollow;

        @BindView(R.id.lbl_bio)
        TextView txtBio;

        public PostDetailOpearationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The do-nothing listener makes the whole row clickable, while only its inner views
            // act on taps.
            itemView.setOnClickListener(new NoOpClickListener());
        }

        @OnClick
        @Optional
        public void onFollow() {
            Logger.info("onClickfollow()-->");
            // NO_POSITION means the holder is not bound to a current item, for example during
            // removal, so the tap is ignored rather than indexing items with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            ((InteractionsActivity) listener).toggleFollow(items.get(getAdapterPosition()), getAdapterPosition());
        }

        @OnClick
        @Optional
        public void onProfileClick() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            UserProfile user = items.get(getAdapterPosition());
            // The listener doubles as the Context used to start the profile screen.
            Context context = (InteractionsActivity) listener;
            SearchUser searchUser = new SearchUser();
            searchUser.setUsername(user.getUsername());
            searchUser.setName(user.getName());
            if (user.getYouFollow()) {
                searchUser.setYouFollow(1);
            } else {
                searchUser.setYouFollow(0);
            }
            String username = searchUser.getUsername();
            // Only the username goes into the intent, together with tabType 1, and NEW_TASK is
            // added to the intent's flags.
            Intent intent = new Intent(context, ProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("username", username);
            intent.putExtra("tabType", 1);
            context.startActivity(intent);
        }

        @OnClick
        @Optional
        public void onUnFollow() {
            Logger.info("onClickunfollow()-->");
            // Unfollow calls the same toggleFollow as onFollow, with the same row and position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            ((InteractionsActivity) listener).toggleFollow(items.get(getAdapterPosition()), getAdapterPosition());
        }
    }


}
