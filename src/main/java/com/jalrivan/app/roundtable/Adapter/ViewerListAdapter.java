/*
 * Shows a list of Session entries as viewer rows in a RecyclerView. onCreateViewHolder inflates
 * row_viewers_list and builds a CustomViewHolder, which binds its views and listens for row
 * clicks. onBindViewHolder fills a row from the Session at its position and from the signed-in
 * account read from preferences, and wires the row's overflow icon to a ViewerMenuClickListener.
 * showMenu fills the shared popupMenu, which must be assigned beforehand, with items chosen by
 * listType and userRole, and routes item clicks to a PopupMenuItemListener. A row click sends the
 * shown username, without its leading @, to the RoundTableActionListener.
 */
package com.jalrivan.app.roundtable.Adapter;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppState;

import app.model4.Session;

import app.roundtable.ui.PopupMenuItemListener;

import app.util.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrivan.app.R;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.roundtable.RoundTableActionListener;
import com.jalrivan.app.utils.ImageUtils;
import com.jalrivan.app.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public final class ViewerListAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Read by position in onBindViewHolder; its size is the item count. The caller's list is
     * stored as given, so later changes to it appear once the adapter is notified.
     */
    public final List<Session> users;
    /**
     * Compared with string resources in showMenu to decide which menu items become visible.
     */
    public final String listType;
    public final RoundTableActionListener listener;

    /**
     * Not assigned in this class; showMenu reads it straight away, so it must be set from outside
     * first.
     */
    public PopupMenu popupMenu;
    public final String emptyValue;

    public final String userRole;

    /**
     * Re-read on every bind and compared with each row's username to hide the overflow icon on the
     * user's own row.
     */
    public UserAccount currentUser;

    public ViewerListAdapter(Context context, ArrayList<Session> users, String listType, RoundTableActionListener listener) {
        this.emptyValue = "";
        this.context = context;
        this.users = users;
        this.listType = listType;
        this.listener = listener;
        this.userRole = "";
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CustomViewHolder customViewHolder = (CustomViewHolder) holder;

        final Session u = users.get(position);
        // Read inside the bind, so each row sees whatever account is stored at that moment.
        currentUser = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");

        final String username = u.getUsername();
        // Rows whose username is null are cleared instead of bound.
        if (null != username) {
            // Set here as well as in the constructor because the else branch removes it, and
            // holders are reused across rows.
            customViewHolder.itemView.setOnClickListener(customViewHolder);
            // The leading @ added here is what CustomViewHolder.onClick strips with substring(1).
            customViewHolder.speaker.setText("@".concat(username));

            // Each badge is set in both directions because a reused holder keeps the visibility
            // left by its previous row.
            if (u.isWarned()) {
                customViewHolder.imgwarn.setVisibility(View.VISIBLE);
            } else customViewHolder.imgwarn.setVisibility(View.GONE);

            if (u.isBlocked()) {
                customViewHolder.imgblock.setVisibility(View.VISIBLE);
            } else customViewHolder.imgblock.setVisibility(View.GONE);

            if (u.isOnline()) {
                customViewHolder.online_status.setVisibility(View.VISIBLE);
            } else customViewHolder.online_status.setVisibility(View.GONE);
            // Hidden first so that a row with no user type shows no badge left over from a reused
            // holder.
            customViewHolder.ivVerificationIcon.setVisibility(View.GONE);
            if (u.getUserType() != null) {
                ImageUtils.setVerificationBadge(u.getUserType(), customViewHolder.ivVerificationIcon);
            }


            String imageURL = "https://useronboarding.app.example/user/profile-photo/" + u.getUsername() + "/medium";
            // The initials view is passed along with the image view, so the loader handles both
            // for this row.
            ImageUtils.loadImageHideTextOnReady(context, imageURL, customViewHolder.displayPicture, customViewHolder.displayInitials);

            // Initials from the first letters of at most two space-separated parts
            String[] parts = username.split(" ");
            StringBuilder initials = new StringBuilder();
            int count = 0;
            // Worked trace: "ann lee ray" takes 'a', then 'l', and stops after the second part,
            // giving "AL". "ann" gives "A". " ann" splits into "" and "ann"; the empty part still
            // counts toward the two, so the result is "A".
            for (String part : parts) {
                count++;
                if (!part.isEmpty()) {
                    initials.append(part.charAt(0));
                }
                if (count > 1) {
                    break;
                }
            }
            // Locale.ROOT keeps the upper-casing the same whatever the device locale is.
            customViewHolder.displayInitials.setText(initials.toString().toUpperCase(Locale.ROOT));

            // The overflow icon shows on every named row except the signed-in user's own.
            if (!u.getUsername().equals(currentUser.getUsername())) {
                customViewHolder.viewers_sub_menu.setVisibility(View.VISIBLE);
            } else customViewHolder.viewers_sub_menu.setVisibility(View.GONE);

            if (null != u.getUserType()) {
                ImageUtils.setVerificationBadge(u.getUserType(), customViewHolder.ivVerificationIcon);
            }

            // The listener captures the adapter, holder, session, username and position as they
            // are at bind time.
            customViewHolder.viewers_sub_menu.setOnClickListener(new ViewerMenuClickListener(this, customViewHolder, u, username, position));
        } else {
            // Both click listeners are removed so that a blank row does not react to taps.
            customViewHolder.itemView.setOnClickListener(null);
            customViewHolder.speaker.setText("");
            customViewHolder.displayInitials.setText("");
            customViewHolder.displayPicture.setImageDrawable(null);
            customViewHolder.imgwarn.setVisibility(View.GONE);
            customViewHolder.imgblock.setVisibility(View.GONE);
            customViewHolder.online_status.setVisibility(View.GONE);
            customViewHolder.ivVerificationIcon.setVisibility(View.GONE);
            customViewHolder.viewers_sub_menu.setVisibility(View.GONE);
            customViewHolder.viewers_sub_menu.setOnClickListener(null);
        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.viewer_username)
        TextView speaker;
        @BindView(R.id.display_initials)
        TextView displayInitials;

        @BindView(R.id.display_picture)
        ImageView displayPicture;
        @BindView(R.id.imgblock)
        ImageView imgblock;
        @BindView(R.id.imgwarn)
        ImageView imgwarn;
        @BindView(R.id.online_status)
        ImageView online_status;
        @BindView(R.id.ivVerificationIcon)
        ImageView ivVerificationIcon;
        @BindView(R.id.imgmute)
        ImageView imgmute;
        @BindView(R.id.viewers_sub_menu)
        ImageView viewers_sub_menu;

        public CustomViewHolder(View view) {
            super(view);
            rootView = view;
            // Bound once per holder here, so every field is set before onBindViewHolder first
            // runs.
            ButterKnife.bind(this, itemView);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Drops the @ that onBindViewHolder prepends, so the listener receives the bare
            // username. Cleared rows have this listener removed, so their empty text never reaches
            // this line.
            listener.onFailure2(speaker.getText().toString().substring(1));
        }

        public final View rootView;
    }

    @Override
    public final int getItemCount() {
        // One row per list entry, including entries whose username is null.
        return users.size();
    }

    @Override
    public final long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        // RecyclerView's default returns 0 for every position, so onCreateViewHolder ignores
        // viewType.
        return super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = CommonUtils.inflateView(parent, R.layout.row_viewers_list, parent, false);
        CustomViewHolder holder = new CustomViewHolder(v);
        // The holder is also stored as the view's tag, so code that holds only the view can reach
        // it.
        v.setTag(holder);
        return holder;
    }

    /**
     * Item 0 is reused for unmute and for adding or removing a wildcard panelist, and item 1 for
     * follow or unfollow. Items are only titled and made visible here, never hidden.
     */
    public final void showMenu(Session user) {
        PopupMenu popup = popupMenu;
        Menu menu = popup.getMenu();
        // On the muted list, item 0 offers unmute for this user. On any other list, item 1 shows
        // follow or unfollow according to isFollowed.
        if (listType.equals(context.getString(R.string.mutedAudienceList))) {
            menu.getItem(0).setTitle(context.getString(R.string.unmute) + " @" + user.getUsername());
            menu.getItem(0).setVisible(true);
        } else {
            String follow = user.isFollowed() ? context.getString(R.string.unfollow) : context.getString(R.string.follow);
            menu.getItem(1).setTitle(follow);
            menu.getItem(1).setVisible(true);
        }
        // Only when userRole matches the moderator string on the audience or wildcard list is item
        // 0 retitled, to add on the audience list and to remove on the wildcard list.
        if (listType.equals(context.getString(R.string.audienceList)) || listType.equals(context.getString(R.string.wildcardList))) {
            if (userRole.equalsIgnoreCase(context.getString(R.string.moderator)) && !user.getUsername().equalsIgnoreCase(emptyValue)) {
                String userType = AppState.stateValue;
                if (listType.equals(context.getString(R.string.audienceList))) {
                    menu.getItem(0).setTitle(R.string.add_as_wildcard_panelist);
                    menu.getItem(0).setVisible(true);
                } else if (listType.equals(context.getString(R.string.wildcardList))) {
                    menu.getItem(0).setTitle(R.string.remove_as_wildcard_panelist);
                    menu.getItem(0).setVisible(true);
                }
            }
        }

        // Item clicks go to PopupMenuItemListener together with this adapter and the chosen
        // session.
        popup.setOnMenuItemClickListener(new PopupMenuItemListener(this, 0, user));
        popupMenu.show();
    }
}
