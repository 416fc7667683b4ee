/*
 * Shows found users as rows with initials, a photo, a name, a handle and a follow or unfollow
 * button chosen by each user's flag. Rows are inflated from item_search and filled in
 * onBindViewHolder, which also reloads the signed-in user from preferences for the holder's click
 * handlers to read. Profile taps open ProfileActivity with the username. Follow taps show a
 * sign-in dialog for a new user, or otherwise hand the item to the SearchActivity passed in as the
 * listener.
 */
package com.jalrivan.app.search;

import app.follow3.ImageLoadListener;
import log.Logger;
import app.util.CommonUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.jalrivan.app.R;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.profile.ProfileActivity;
import com.jalrivan.app.roundtable.dialog.PreLoginDialog;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.utils.RequestFactory;

import java.util.ArrayList;
import java.util.Locale;

public final class SearchAdpter extends RecyclerView.Adapter<SearchAdpter.SearchViewHolder> {


    /**
     * The click handlers cast this to both Context and SearchActivity, so it must be a
     * SearchActivity.
     */
    public final SearchActionListener listener;
    public final Context context;
    /**
     * Set on every bind; the follow handlers read it, so a click relies on an earlier bind.
     */
    public UserAccount currentUser;
    /**
     * Indexed by adapter position in binding and in the click handlers; whoever fills it must
     * notify the adapter of changes.
     */
    public final ArrayList<SearchUser> items = new ArrayList<>();

    public SearchAdpter(SearchActionListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(SearchViewHolder holder, int pos) {
        SearchUser item = items.get(pos);
        currentUser = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");

        // A null entry binds nothing, so a recycled row keeps the previous user's views.
        if (item != null) {

            // Flag 0 shows the follow button, and any other value shows unfollow; exactly one of
            // the two is visible.
            if (item.getFlag() == 0) {
                holder.btnFollow.setVisibility(View.VISIBLE);
                holder.btnunFollow.setVisibility(View.GONE);
            } else {
                holder.btnunFollow.setVisibility(View.VISIBLE);
                holder.btnFollow.setVisibility(View.GONE);
            }

            String imageUrl = "https://useronboarding.service.example/user/profile-photo/" + item.getUsername() + "/medium";
            // A failure inside this block skips both the initials and the photo load, while the
            // name and handle below still bind.
            try {
                // Initials from the first two words of the name
                String[] split = (item.getName() != null ? item.getName() : "").split(" ");
                // Counts words, empty ones included, and stops after the second: "ab cd ef" gives
                // "AC" once uppercased, while "ab  cd" with a double space splits into ab, an
                // empty word and cd, so only "A" is kept.
                int count = 0;
                StringBuilder initials = new StringBuilder();
                for (String s : split) {
                    ++count;
                    if (!s.isEmpty()) {
                        initials.append(s.charAt(0));
                    }
                    if (count > 1) {
                        break;
                    }
                }
                // Locale.ROOT keeps the uppercasing the same under every device locale.
                String result = initials.toString().toUpperCase(Locale.ROOT);
                holder.img_avatar_text.setText(result);
                // The initials are shown before the photo request starts, and their view is handed
                // to the load listener.
                holder.img_avatar_text.setVisibility(View.VISIBLE);
                Glide.with(holder.imgProfile.getContext())
                        .load(RequestFactory.createRequest(imageUrl))
                        .listener(new ImageLoadListener(holder.img_avatar_text))
                        .into(holder.imgProfile);
            } catch (Exception ignored) {
            }
            // A null name or handle leaves the label as the recycled row last set it.
            if (item.getName() != null) {
                holder.lblName.setText(item.getName());
            }
            if (item.getUsername() != null) {
                String handle = String.format("@%s", item.getUsername());
                holder.lblHandle.setText(handle);
            }
        }
    }

    @Override
    public final SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflate(parent, R.layout.item_search, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public interface SearchActionListener {
    }

    /**
     * Inner class, so its handlers reach the adapter's items, listener, context and current user.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.btn_follow)
        Button btnFollow;

        @BindView(R.id.btn_unfollow)
        Button btnunFollow;

        @BindView(R.id.img_profile)
        ImageView imgProfile;

        @BindView(R.id.icon_text)
        TextView img_avatar_text;

        @BindView(R.id.lbl_name)
        TextView lblName;

        @BindView(R.id.lbl_handle)
        TextView lblHandle;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Setting a listener makes the row itself clickable, so taps outside the bound
            // children are consumed and do nothing.
            itemView.setOnClickListener(new SearchAdpterNoOpClickListener());

        }

        @Optional
        @OnClick({R.id.lbl_handle, R.id.lbl_name, R.id.img_profile})
        public void onProfileClick() {
            // NO_POSITION means the row is being removed or the data changed since the last
            // layout; indexing items with it would throw, so the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            SearchUser item = items.get(getAdapterPosition());
            Context activity = (SearchActivity) SearchAdpter.this.listener;
            String username = item.getUsername();
            Intent intent = new Intent(activity, ProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("username", username);
            activity.startActivity(intent);
        }

        @Optional
        @OnClick(R.id.btn_follow)
        public void onFollow() {
            Logger.log("onClickfollow()-->");
            // A new user gets the sign-in dialog before any position check; the dialog tag differs
            // between follow and unfollow.
            if (currentUser.newUser) {
                new PreLoginDialog(context, "UserFollow", false).show();
            } else {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                SearchUser item = items.get(getAdapterPosition());
                int pos = getAdapterPosition();
                ((SearchActivity) SearchAdpter.this.listener).toggleFollow(item);
            }
        }

        @Optional
        @OnClick(R.id.btn_unfollow)
        public void onUnFollow() {
            Logger.log("onClickunfollow()-->");
            if (currentUser.newUser) {
                new PreLoginDialog(context, "UserUnFollow", false).show();
            } else {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                SearchUser item = items.get(getAdapterPosition());
                int pos = getAdapterPosition();
                ((SearchActivity) SearchAdpter.this.listener).toggleFollow(item);
            }
        }

    }
}
