/*
 * Shows search results as rows with initials, a photo from an authorized request, a verification
 * badge, a name, a handle and follow controls. onBindViewHolder reloads the signed-in user from
 * preferences and hides both follow buttons on that user's own row. On other rows it picks the
 * button from the item's youFollow flag. Profile taps pass the item to the listener. Follow or
 * unfollow taps pass the item and position, then flip youFollow locally and rebind the row, or
 * show a sign-in dialog to a new user.
 */
package com.jalrivan.app.search;

import log.Logger;
import app.util.CommonUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.jalrivan.app.R;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.api.search.SearchListData;
import com.jalrivan.app.roundtable.dialog.PreLoginDialog;
import com.jalrivan.app.utils.ImageUtils;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.utils.RequestFactory;

import app.follow3.ThumbnailListener;

import java.util.ArrayList;
import java.util.Locale;

public final class SearchNewAdapter extends RecyclerView.Adapter<SearchNewAdapter.SearchViewHolder> {


    public final Context context;
    public final SearchNewActionListener listener;
    /**
     * Refreshed on each bind and read by the follow handlers, so clicks rely on an earlier bind
     * having set it.
     */
    public UserAccount currentUser;
    /**
     * Shared list that the handlers both index and change; onFollow and onUnFollow flip entries in
     * place.
     */
    public final ArrayList<SearchListData> items = new ArrayList<>();

    public SearchNewAdapter(SearchNewActionListener listener, FragmentActivity context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(SearchViewHolder holder, int pos) {
        SearchListData item = items.get(pos);
        currentUser = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
        ImageUtils.setVerificationBadge(item.getUserType(), holder.ivVerificationIcon);

        // The signed-in user's own row shows neither button; a null item username goes to the
        // youFollow logic.
        if (item.getUsername() != null && item.getUsername().equals(currentUser.getUsername())) {
            holder.btnFollow.setVisibility(View.GONE);
            holder.btnunFollow.setVisibility(View.GONE);
        } else {
            // youFollow false shows follow and true shows unfollow; the handlers flip this flag,
            // so the rebind they trigger swaps the buttons.
            if (!item.getYouFollow()) {
                holder.btnFollow.setVisibility(View.VISIBLE);
                holder.btnunFollow.setVisibility(View.GONE);
            } else {
                holder.btnunFollow.setVisibility(View.VISIBLE);
                holder.btnFollow.setVisibility(View.GONE);
            }
        }

        // A null name gives empty initials, and the photo still loads. The name and
        // handle below still bind.
        try {
            // Initials from the first two words of the name
            String[] split = (item.getName() != null ? item.getName() : "").split(" ");
            // Counts words, empty ones included, and stops at the second, so "ab cd ef" gives "AC"
            // once uppercased and "ab  cd" with a double space gives only "A".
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
            String result = initials.toString().toUpperCase(Locale.ROOT);
            holder.img_avatar_text.setText(result);
            // The initials are shown first, and their view goes to the thumbnail listener along
            // with the request for the item's photo.
            holder.img_avatar_text.setVisibility(View.VISIBLE);
            Glide.with(holder.imgProfile.getContext())
                    .load(RequestFactory.createAuthRequest(item.getProfilePhoto()))
                    .listener(new ThumbnailListener(holder.img_avatar_text))
                    .into(holder.imgProfile);
        } catch (Exception ignored) {
        }
        // A null name or handle leaves a recycled row's earlier text in place.
        if (item.getName() != null) {
            holder.lblName.setText(item.getName());
        }
        if (item.getUsername() != null) {
            String handle = String.format("@%s", item.getUsername());
            holder.lblHandle.setText(handle);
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

    /**
     * Receives every profile and follow tap from the rows.
     */
    public interface SearchNewActionListener {

        /**
         * Called before the adapter flips youFollow, so the item still carries the state the tap
         * started from; pos is the row's layout position.
         */
        void toggleFollow(SearchListData item, int pos);

        void openProfile(SearchListData searchListData);
    }

    /**
     * Inner class, so the handlers reach the adapter's items, listener, context and current user.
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

        @BindView(R.id.ivVerificationIcon)
        ImageView ivVerificationIcon;

        @BindView(R.id.lbl_name)
        TextView lblName;

        @BindView(R.id.lbl_handle)
        TextView lblHandle;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A listener makes the row clickable, so taps between its children are consumed and
            // ignored.
            itemView.setOnClickListener(new SearchNewNoOpClickListener());

        }

        @Optional
        @OnClick({R.id.lbl_handle, R.id.lbl_name, R.id.img_profile})
        public void onProfileClick() {
            // Layout position at click time, so the item matches the row the user tapped.
            // Until the list is laid out again after a data change, the row has no adapter
            // position and its layout position would index the new data, so the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            SearchListData item = items.get(getLayoutPosition());
            SearchNewAdapter.this.listener.openProfile(item);
        }

        @Optional
        @OnClick(R.id.btn_follow)
        public void onFollow() {
            Logger.log("onClickfollow()-->");
            // A new user sees only the sign-in dialog and nothing else changes; this check runs
            // before the position check.
            if (currentUser.newUser) {
                new PreLoginDialog(context, "UserFollow", false).show();
            } else {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                SearchListData item = items.get(getLayoutPosition());
                int pos = getLayoutPosition();
                // The order is the listener first, then the local flip, then notifyItemChanged,
                // which reruns onBindViewHolder for this row. For example, with youFollow false
                // the follow button shows; a tap sends the item with false, sets it to true, and
                // the rebind shows unfollow.
                SearchNewAdapter.this.listener.toggleFollow(item, pos);
                if (!items.get(getLayoutPosition()).getYouFollow()) {
                    items.get(getLayoutPosition()).setYouFollow(true);
                } else {
                    items.get(getLayoutPosition()).setYouFollow(false);
                }
                notifyItemChanged(getLayoutPosition());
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
                SearchListData item = items.get(getLayoutPosition());
                int pos = getLayoutPosition();
                // Same flow as onFollow with a different dialog tag; the flag is toggled, so from
                // the true state this button is shown for, it returns to false.
                SearchNewAdapter.this.listener.toggleFollow(item, pos);
                if (!items.get(getLayoutPosition()).getYouFollow()) {
                    items.get(getLayoutPosition()).setYouFollow(true);
                } else {
                    items.get(getLayoutPosition()).setYouFollow(false);

                }
                notifyItemChanged(getLayoutPosition());

            }
        }

    }
}
