/*
 * Builds the header row of a post cell from a Post: avatar with initials, name, handle with a
 * relative time, verification badge, star and a settings button. On a settings tap it opens a
 * popup menu of post actions. The create methods and the five-argument bindHeader set caller state
 * on the public fields, inflate R.layout.cell_header and call bindHeader(View); list adapters may
 * instead set the fields, including the alias fields, and call bindHeader(View) themselves.
 * bindHeader reads those fields while binding, and onClick reads them again later when the user
 * taps, so the fields must be set before binding and stay valid while the view is shown.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.UserSummary;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.profile.ProfileActivity;
import com.jalrivan.app.utils.AppUtils;
import com.jalrivan.app.utils.DateUtils;
import com.jalrivan.app.utils.ImageUtils;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.utils.RequestFactory;
import com.jalrivan.app.utils.ToastUtils;
import com.jalrivan.app.views.homenew.HomeNewAdapter;
import com.jalrivan.app.views.homenew.HomeNewFragment;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNewAdapter;
import com.luseen.autolinklibrary.AutoLinkTextView;

import androidx.core.content.ContextCompat;
import app.playback.dispatch.FontResources;
import com.luseen.autolinklibrary.AutoLinkMode;

import java.util.ArrayList;

/**
 * Keeps all binding state in public mutable fields, and registers itself as the header's click
 * listener, so one instance serves one header view. Each create method overwrites only some
 * fields; the rest keep their defaults or whatever an earlier call left.
 */
public final class PostHeaderBinder implements View.OnClickListener {

    public Context context;
    public PostView.PostActionListener headerListener;
    public HomeNewAdapter.CellActionListener homeAdapter;
    public PostDetailsNewAdapter.PostActionListener postDetailsAdapter;

    /**
     * Switches onClick to the moderation-style menu, makes openProfile open tab 1, and hides the
     * posted_rt label even in compact mode.
     */
    public boolean isOwnPost = false;
    public boolean showFullHeader = false;
    /**
     * False hides both the star and the whole settings container; createSimpleHeader sets it and
     * nothing in this class sets it back to true.
     */
    public boolean isInteractive = true;
    /**
     * Adds the "share via" item (id 4), but only to the own-post menu.
     */
    public boolean canShare = false;
    /**
     * Caps the name width at list_item_avatar_width and shows posted_rt; it takes precedence over
     * the RSS layout rule.
     */
    public boolean compact;
    /**
     * In the non-own-post menu, selects the short detail menu and resets position to -1.
     */
    public boolean isDetailView;

    public Post feedItem;
    public UserAccount currentUser;
    public int position;

    public ImageView avatarView, image1View, image2View, starIcon, verificationIcon;
    public TextView avatarInitialsView, postedRtLabel, nameLabel, newsLabel;
    public ImageView settingsButton;

    /**
     * Compared with the signed-in user through AppUtils.isCurrentUser; a match unlocks the same
     * menu items as isModerator.
     */
    public String viewerUsername;
    /**
     * onClick unboxes this into a primitive when the own-post menu opens, so it must not be null
     * at that point.
     */
    public Boolean isModerator = false;
    /**
     * Shows the star icon like a pinned post does, and flips the menu item to "unstar".
     */
    public boolean isStarred = false;
    /**
     * In the feed menu, item 0 becomes "share via" instead of "copy link to post".
     */
    public boolean isShareOnly = false;
    /**
     * Chooses DateUtils.formatTimeAgoShort over formatTimeAgo for the time after the handle,
     * except in the circulated layout, which always uses the long form.
     */
    public boolean useAltDateFormat = false;
    /**
     * Only the value "ME", together with a post by the signed-in user, takes the avatar path that
     * is keyed by the last photo update.
     */
    public String originTag;
    public String subheading;
    /**
     * Overwritten from homeAdapter.isUserAllowed each time the own-post menu opens, if homeAdapter
     * is set; it decides between the add and remove panelist items.
     */
    public boolean isWildcardPanelist = false;
    /**
     * Authors on this list get no mute item, and can only be offered "remove wildcard panelist".
     */
    public ArrayList<String> wildcardUsernames = new ArrayList<>();
    public HomeNewAdapter.UserMatcher panelAdapter;
    /**
     * onClick calls isEmpty on this in the own-post menu, so it must be non-null there; only the
     * value "public", in any case, adds the copy-link item.
     */
    public String visibility = "";
    /**
     * Read with isEmpty for a non-compact RSS post, so it must be non-null; an empty title shows
     * the news label and caps the name width.
     */
    public String threadTitle = "";
    /**
     * When true, the own-post menu drops the mute, panelist, broadcast and star items for other
     * people's posts, and the broadcast toggle on one's own post.
     */
    public Boolean isBroadcastLocked = false;
    /**
     * Defaults to true and is refreshed from panelAdapter only when that is set, so without
     * panelAdapter it keeps the value from the last menu.
     */
    public boolean isPanelistEligible = true;
    /**
     * Drops the time from the handle text and hides the star and the settings container.
     */
    public boolean hideDetails = false;

    public AutoLinkTextView primaryLabel, secondaryLabel, metaLabel, contentLabel;

    // The names the list adapters that bind a header themselves set (the comment list,
    // CommentViewAdapter, and the post-detail list, PostDetailsNewAdapter) before bindHeader(View).
    // bindHeader folds them into the fields above (see applyCallerFields).
    /** The post to bind: feedItem. */
    public Post post;
    /** The list's action listener (either name): postDetailsAdapter, as createPostDetailHeader sets it. */
    public PostDetailsNewAdapter.PostActionListener adapter, listener;
    /** The viewer's username: viewerUsername. */
    public String viewerPostUsername;
    /** The post's visibility: visibility. */
    public String avatarVisibilityState;
    /** The post-detail list's header settings, held for it; the header's look does not depend on them. */
    public boolean showHeader, showDivider, showAppUsername, isQuotedView, openToAll, allowQuote, isRoundTable;
    public String threadType, openToAllText;

    /**
     * Copies only the alias fields that are non-null, so an alias left null never clears a value a
     * create method set. listener wins over adapter: if both are set, listener becomes
     * postDetailsAdapter. Any listener also forces isDetailView. The aliases are not cleared
     * afterwards, so they apply again on every later bindHeader.
     */
    private void applyCallerFields() {
        if (post != null) feedItem = post;
        PostDetailsNewAdapter.PostActionListener detailListener = listener != null ? listener : adapter;
        if (detailListener != null) {
            postDetailsAdapter = detailListener;
            isDetailView = true;
        }
        if (viewerPostUsername != null) viewerUsername = viewerPostUsername;
        if (avatarVisibilityState != null) visibility = avatarVisibilityState;
    }

    /**
     * Does nothing; callers configure the instance entirely through its fields and create methods.
     */
    public PostHeaderBinder() {
    }

    /**
     * Resets isOwnPost, showFullHeader and useAltDateFormat to false so a reused binder starts
     * from the plain feed look. The view is inflated with parent only for layout params (attach
     * false), so the caller must add it to parent.
     */
    public View createHomeHeader(
            Post item, LinearLayout parent, Context context, HomeNewFragment fragment,
            HomeNewAdapter.CellActionListener callback,
            PostView.PostActionListener headerCallback,
            int pos, boolean isCompact, String tag, String sub, String vis, String title
    ) {
        this.context = context;
        this.homeAdapter = callback;
        this.headerListener = headerCallback;
        this.position = pos;
        this.feedItem = item;
        this.showFullHeader = false;
        this.compact = isCompact;
        this.isOwnPost = false;
        this.useAltDateFormat = false;
        this.originTag = tag;
        this.subheading = sub;
        this.visibility = vis;
        this.threadTitle = title;

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header, parent, false);
        bindHeader(root);
        return root;
    }

    /**
     * Sets position 0 and an empty originTag, so the "ME" avatar path is never taken here.
     * threadTitle is left as it was, which is the default "" on a fresh binder.
     */
    public View createHeaderWithoutSettings(
            Post item, LinearLayout parent, Context context, HomeNewFragment fragment,
            HomeNewAdapter.CellActionListener callback,
            PostView.PostActionListener headerCallback,
            boolean isCompact, boolean isOwner, boolean altDate, String sub, String vis
    ) {
        this.context = context;
        this.homeAdapter = callback;
        this.headerListener = headerCallback;
        this.position = 0;
        this.feedItem = item;
        this.showFullHeader = false;
        this.compact = isCompact;
        this.isOwnPost = isOwner;
        this.useAltDateFormat = altDate;
        this.originTag = "";
        this.subheading = sub;
        this.visibility = vis;

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header, parent, false);
        bindHeader(root);
        // Must come after bindHeader, since binding can make the settings button visible again.
        // Only the button is hidden; its container keeps its own visibility.
        root.findViewById(R.id.setting).setVisibility(View.GONE);

        return root;
    }

    /**
     * Sets isInteractive to false, which hides the star and the settings container; compact,
     * isOwnPost and the other fields keep their previous values.
     */
    public View createSimpleHeader(Post item, boolean showFull, LinearLayout parent, Context context) {
        this.context = context;
        this.isInteractive = false;
        this.feedItem = item;
        this.showFullHeader = showFull;

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header, parent, false);
        bindHeader(root);
        return root;
    }

    /**
     * Forces the non-compact look and the detail form of the settings menu.
     */
    public View createPostDetailHeader(
            Post item, LinearLayout parent, Context context, PostDetailsNewAdapter.PostActionListener callback, int pos
    ) {
        this.context = context;
        this.postDetailsAdapter = callback;
        this.position = pos;
        this.feedItem = item;
        this.showFullHeader = false;
        this.compact = false;
        this.isDetailView = true;

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header, parent, false);
        bindHeader(root);
        return root;
    }

    /**
     * Runs applyCallerFields first so alias fields set by an adapter count before any field is
     * read. Every view lookup then runs against root, and the click listeners capture this binder,
     * so the fields must still be right when the user taps.
     */
    public final void bindHeader(View root) {
        applyCallerFields();
        // The stored account is dereferenced on the "ME" avatar path and in the own-post menu's
        // report check, so it must be present whenever those paths run.
        currentUser = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");

        postedRtLabel = root.findViewById(R.id.posted_rt);
        newsLabel = root.findViewById(R.id.tvNews);
        newsLabel.setVisibility(View.GONE);

        verificationIcon = root.findViewById(R.id.ivVerificationIcon);
        nameLabel = root.findViewById(R.id.name_label3);

        int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.list_item_avatar_width);

        // For example, a non-compact RSS post with an empty threadTitle hides posted_rt, caps the
        // name width and shows the news label; a non-compact post of any other type only hides
        // posted_rt.
        if (compact) {
            nameLabel.setMaxWidth(maxWidth);
            postedRtLabel.setVisibility(View.VISIBLE);
        } else if (feedItem.getType().equals("RSS")) {
            postedRtLabel.setVisibility(View.GONE);
            if (threadTitle.isEmpty()) {
                nameLabel.setMaxWidth(maxWidth);
                newsLabel.setVisibility(View.VISIBLE);
            }
        } else {
            postedRtLabel.setVisibility(View.GONE);
        }

        ImageUtils.setVerificationBadge(feedItem.getUserType(), verificationIcon);

        // Taps on posted_rt go through ClickDispatcher, which is given this binder and the number
        // 17.
        postedRtLabel.setOnClickListener(new app.feed.ClickDispatcher(this, 17));

        // Comes after the compact branch so that own posts hide posted_rt even in compact mode.
        if (isOwnPost) {
            postedRtLabel.setVisibility(View.GONE);
        }

        starIcon = root.findViewById(R.id.star);
        if (feedItem.isPinned() || isStarred) {
            starIcon.setVisibility(View.VISIBLE);
        } else {
            starIcon.setVisibility(View.GONE);
        }

        // Checked after the pinned test so that a non-interactive or detail-free header hides the
        // star even on a pinned post.
        if (!isInteractive || hideDetails) {
            starIcon.setVisibility(View.GONE);
        }

        avatarView = root.findViewById(R.id.img_avatar);
        avatarInitialsView = root.findViewById(R.id.icon_text);

        image1View = root.findViewById(R.id.image1);
        image2View = root.findViewById(R.id.image2);

        primaryLabel = root.findViewById(R.id.label1);
        // The custom pattern matches a whitespace and then the word "circulated", so in "bob
        // circulated" only " circulated" is coloured pink, while mentions take the grey colour.
        primaryLabel.setCustomRegex("\\scirculated\\b");
        primaryLabel.setAutoLinkModes(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_CUSTOM);
        primaryLabel.setMentionModeColor(ContextCompat.getColor(context, R.color.klgrey));
        primaryLabel.setCustomModeColor(ContextCompat.getColor(context, R.color.new_pink));

        secondaryLabel = root.findViewById(R.id.label2);
        secondaryLabel.setAutoLinkModes(AutoLinkMode.MODE_MENTION);
        secondaryLabel.setMentionModeColor(ContextCompat.getColor(context, R.color.klgrey));

        metaLabel = root.findViewById(R.id.label3);
        contentLabel = root.findViewById(R.id.label4);
        contentLabel.setAutoLinkModes(AutoLinkMode.MODE_MENTION);
        contentLabel.setMentionModeColor(ContextCompat.getColor(context, R.color.klgrey));

        metaLabel.setAutoLinkModes(AutoLinkMode.MODE_MENTION);
        metaLabel.setMentionModeColor(ContextCompat.getColor(context, R.color.klgrey));

        settingsButton = root.findViewById(R.id.setting);
        RelativeLayout settingContainer = root.findViewById(R.id.set_view);

        // The settings button and its container both route to onClick, so the container gives a
        // larger tap target.
        if (isInteractive && !hideDetails) {
            settingContainer.setVisibility(View.VISIBLE);
            settingsButton.setOnClickListener(this);
            settingContainer.setOnClickListener(this);
        } else {
            settingContainer.setVisibility(View.GONE);
        }

        // ===== Bind Data =====

        if (feedItem.getName() == null || feedItem.getName().length() == 0 || "null".equals(feedItem.getName())) {
            feedItem.setName("Deleted User");
            feedItem.setUsername("Anonymous");
        }

        // Built from the username after the deleted-user fallback, so a deleted account asks for
        // the "Anonymous" photo.
        String avatarUrl = "https://useronboarding.example/user/profile-photo/" + feedItem.getUsername() + "/medium";

        // When the post has snippet users, the avatar loads exactly as in the default branch; the
        // first snippet user is cast to UserSummary, so that list must hold that type.
        if (feedItem.getSnippetUser().size() > 0) {
            loadAvatarWithInitials(avatarUrl, avatarView, avatarInitialsView);
            UserSummary user = (UserSummary) feedItem.getSnippetUser().get(0);
            String userType = user.getUserType();
        } else if (originTag != null && originTag.equals("ME") && feedItem.getUsername().equals(currentUser.getUsername())) {
            // The own avatar is keyed by its last update time so a changed photo is reloaded
            Glide.with(avatarView.getContext())
                    .load(RequestFactory.createAuthRequest(avatarUrl))
                    .signature(new com.bumptech.glide.signature.ObjectKey(PrefsHelper.getString("KeyUpdatedImageTime") != null ?
                                    PrefsHelper.getString("KeyUpdatedImageTime") : ""))
                    .listener(new HideViewOnLoadListener(avatarInitialsView))
                    .into(avatarView);
        } else {
            loadAvatarWithInitials(avatarUrl, avatarView, avatarInitialsView);
        }

        // Sets the initials text and makes it visible as the image request starts; the loaders in
        // the branches above receive this same view through their listeners. An exception from
        // getInitials leaves the label untouched.
        try {
            String initials = ToastUtils.getInitials(feedItem.getName());
            avatarInitialsView.setText(initials);
            avatarInitialsView.setVisibility(View.VISIBLE);
        } catch (Exception e) {}

        // Avatar and name taps go through dispatchers that are given this binder, a number and the
        // post.
        avatarView.setOnClickListener(new com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher(this, 15, feedItem));
        nameLabel.setOnClickListener(new com.beldetro.pro.uikit.ui_components.messages.thread_message_list.ThreadClickListener(this, 12, feedItem));

        if (showFullHeader) {
            Typeface bold = FontResources.getFont(context, R.font.worksans_bold);
            nameLabel.setTypeface(bold);
            nameLabel.setText(feedItem.getName());

            // For username "ann" this gives "@ann · " followed by the time-ago text of createdAt,
            // which is parsed with the UTC ISO pattern.
            String subText = String.format("@%s", feedItem.getUsername() + " \u00b7 " +
                    DateUtils.formatTimeAgo(context, feedItem.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            if (hideDetails) {
                subText = String.format("@%s", feedItem.getUsername());
            }

            image1View.setVisibility(View.GONE);
            primaryLabel.setVisibility(View.GONE);
            metaLabel.setAutoLinkText(subText);
            setupUsernameLink(feedItem.getUsername(), metaLabel);
            image2View.setVisibility(View.GONE);
            secondaryLabel.setVisibility(View.GONE);
            contentLabel.setVisibility(View.GONE);
            // Only the button is hidden; the settings container keeps the visibility set above.
            settingsButton.setVisibility(View.GONE);

        } else {
            // For own posts, the button is made visible only when visibility is set and not
            // "public", the user is not a moderator and viewerUsername is not the signed-in user;
            // in every other own-post case the button keeps its current visibility.
            if (isOwnPost) {
                if (visibility != null && !visibility.isEmpty() && !visibility.equalsIgnoreCase("public") && isModerator == false && !AppUtils.isCurrentUser(viewerUsername)) {
                    if (AppUtils.isCurrentUser(feedItem.getUsername()) && !feedItem.getType().equals("RSS"))
                        settingsButton.setVisibility(View.VISIBLE);
                    else
                        settingsButton.setVisibility(View.VISIBLE);
                }
            } else if (feedItem.getType().equals("RSS")) {
                settingsButton.setVisibility(View.GONE);
            } else {
                settingsButton.setVisibility(View.VISIBLE);
            }

            // matches("") is true only for the empty string, so this branch covers a post that
            // nobody circulated.
            if (feedItem.getCircUsername() == null || feedItem.getCircUsername().matches("")) {

                String type = feedItem.getType();
                // Both switch arms build the same text; type was already read by the RSS check, so
                // it must be non-null.
                switch (type) {
                    case "REQUOTE":
                    case "COMMENT": {
                        image2View.setVisibility(View.GONE);
                        secondaryLabel.setVisibility(View.GONE);
                        contentLabel.setVisibility(View.GONE);
                        image1View.setVisibility(View.GONE);
                        primaryLabel.setVisibility(View.GONE);

                        String baseSub = String.format("@%s", feedItem.getUsername());
                        Typeface regular = FontResources.getFont(context, R.font.worksans_regular);
                        metaLabel.setTypeface(regular);
                        Typeface bold = FontResources.getFont(context, R.font.worksans_bold);
                        nameLabel.setTypeface(bold);
                        nameLabel.setText(feedItem.getName());

                        if (!hideDetails) {
                            // A post with postedAt (for example from a feed) parses it with the
                            // day-name pattern; otherwise createdAt is parsed with the UTC ISO
                            // pattern. In both cases useAltDateFormat picks the short or long time
                            // text.
                            if (feedItem.getpostedAt() == null || feedItem.getpostedAt().isEmpty()) {
                                if (useAltDateFormat) {
                                    baseSub += " \u00b7 " + DateUtils.formatTimeAgoShort(context, feedItem.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                } else {
                                    baseSub += " \u00b7 " + DateUtils.formatTimeAgo(context, feedItem.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                }
                            } else {
                                if (useAltDateFormat) {
                                    baseSub += " \u00b7 " + DateUtils.formatTimeAgoShort(context, feedItem.getpostedAt(), "EEE, dd MMM yyyy HH:mm:ss");
                                } else {
                                    baseSub += " \u00b7 " + DateUtils.formatTimeAgo(context, feedItem.getpostedAt(), "EEE, dd MMM yyyy HH:mm:ss");
                                }
                            }
                        }

                        metaLabel.setAutoLinkText(baseSub);
                        setupUsernameLink(feedItem.getUsername(), metaLabel);
                        // primaryLabel is hidden in this layout, but it still gets the profile
                        // link.
                        setupUsernameLink(feedItem.getUsername(), primaryLabel);
                        break;
                    }

                    default: {
                        image2View.setVisibility(View.GONE);
                        secondaryLabel.setVisibility(View.GONE);
                        contentLabel.setVisibility(View.GONE);
                        image1View.setVisibility(View.GONE);
                        primaryLabel.setVisibility(View.GONE);

                        String baseSub = String.format("@%s", feedItem.getUsername());
                        Typeface regular = FontResources.getFont(context, R.font.worksans_regular);
                        metaLabel.setTypeface(regular);
                        Typeface bold = FontResources.getFont(context, R.font.worksans_bold);
                        nameLabel.setTypeface(bold);
                        nameLabel.setText(feedItem.getName());

                        if (!hideDetails) {
                            // Same choice as the other arm: postedAt with the day-name pattern if
                            // present, else createdAt with the ISO pattern.
                            if (feedItem.getpostedAt() == null || feedItem.getpostedAt().isEmpty()) {
                                if (useAltDateFormat) {
                                    baseSub += " \u00b7 " + DateUtils.formatTimeAgoShort(context, feedItem.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                } else {
                                    baseSub += " \u00b7 " + DateUtils.formatTimeAgo(context, feedItem.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                }
                            } else {
                                if (useAltDateFormat) {
                                    baseSub += " \u00b7 " + DateUtils.formatTimeAgoShort(context, feedItem.getpostedAt(), "EEE, dd MMM yyyy HH:mm:ss");
                                } else {
                                    baseSub += " \u00b7 " + DateUtils.formatTimeAgo(context, feedItem.getpostedAt(), "EEE, dd MMM yyyy HH:mm:ss");
                                }
                            }
                        }

                        metaLabel.setAutoLinkText(baseSub);
                        setupUsernameLink(feedItem.getUsername(), metaLabel);
                        setupUsernameLink(feedItem.getUsername(), primaryLabel);
                        break;
                    }
                }
            } else {
                // In the circulated layout, the handle and time go to contentLabel, not metaLabel,
                // and always use createdAt with the long format, whatever postedAt or
                // useAltDateFormat hold.
                String baseSub = String.format("@%s", feedItem.getUsername());
                primaryLabel.setVisibility(View.GONE);
                image1View.setVisibility(View.GONE);
                // The circulated icon and the "<name> circulated" text are still filled in
                // although both views stay hidden.
                image1View.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circulated));
                primaryLabel.setAutoLinkText(feedItem.getCircUsername() + " circulated");
                image2View.setVisibility(View.GONE);

                Typeface bold = FontResources.getFont(context, R.font.worksans_bold);
                nameLabel.setTypeface(bold);
                nameLabel.setText(feedItem.getName());

                contentLabel.setTextColor(ContextCompat.getColor(context, R.color.klgrey));

                if (!hideDetails) {
                    baseSub += " \u00b7 " + DateUtils.formatTimeAgo(context, feedItem.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                }

                contentLabel.setAutoLinkText(baseSub);
                setupUsernameLink(feedItem.getUsername(), contentLabel);
            }
        }
    }

    public final void setupUsernameLink(String username, AutoLinkTextView label) {
        Log.d("user", username);
        label.setAutoLinkOnClickListener((mode, matchedText) -> openProfile(username));
    }

    /**
     * Own posts open the profile on tab index 1; all other posts open it with the default intent.
     */
    public final void openProfile(String username) {
        if (isOwnPost) {
            context.startActivity(ProfileActivity.ProfileIntents.createIntentWithTab(context, username, 1));
        } else {
            context.startActivity(ProfileActivity.ProfileIntents.createIntent(context, username));
        }
    }

    @Override
    public void onClick(View v) {
        if (isOwnPost) {
            if (AppUtils.isCurrentUser(feedItem.getUsername()))
                feedItem.setSelf(1);

            boolean isOwner = feedItem.getSelf() == 1;
            ImageView anchor = settingsButton;
            boolean isMod = isModerator;

            Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
            PopupMenu menu = new PopupMenu(wrapper, anchor, Gravity.END);

            // Refreshed on every open, so a change in the adapter shows up the next time the menu
            // opens.
            if (homeAdapter != null)
                isWildcardPanelist = homeAdapter.isUserAllowed(feedItem.getUsername());

            if (!visibility.isEmpty() && visibility.equalsIgnoreCase("public"))
                menu.getMenu().add(0, 0, 0, context.getResources().getString(R.string.copy_link_to_post));

            // Hidden for new accounts and for the user's own posts; getUserId must be non-null
            // here.
            if (currentUser.newUser == false && feedItem.getUserId().equalsIgnoreCase(currentUser.getId()) == false) {
                menu.getMenu().add(0, 6, 6, context.getResources().getString(R.string.report_account_menuOther));
            }

            if (canShare)
                menu.getMenu().add(0, 4, 4, context.getResources().getString(R.string.share_via));

            // Id 1 means delete here, and the panelist toggle in the other branch reuses it. The
            // two branches never both run, and the listener receives isOwner to tell them apart.
            if (isOwner) {
                menu.getMenu().add(0, 1, 1, context.getResources().getString(R.string.action_delete_post));

                if (isMod || AppUtils.isCurrentUser(viewerUsername)) {
                    // The broadcast toggle needs homeAdapter and an unlocked broadcast;
                    // getRoundTableData must be non-null whenever it is reached.
                    if (homeAdapter != null && feedItem.getRoundTableData().getModeratorPromoted() != 1 && isBroadcastLocked == false) {
                        menu.getMenu().add(0, 2, 2, context.getResources().getString(R.string.add_as_a_wildcard_message));
                    } else if (homeAdapter != null && feedItem.getRoundTableData().getModeratorPromoted() == 1 && isBroadcastLocked == false) {
                        menu.getMenu().add(0, 2, 2, context.getResources().getString(R.string.remove_as_broadcast_message));
                    }
                }
            } else if (isMod || AppUtils.isCurrentUser(viewerUsername)) {
                if (isBroadcastLocked == false) {
                    // Mute is offered only on someone else's post, in the home list, and not for
                    // wildcard authors; the label shows the current state, for example "unmute
                    // @ann" when getMuted is 1.
                    if (!feedItem.getUsername().equalsIgnoreCase(viewerUsername) && homeAdapter != null && !wildcardUsernames.contains(feedItem.getUsername())) {
                        String muteLabel = (feedItem.getMuted() == 1)
                                ? context.getResources().getString(R.string.unmute_at) + feedItem.getUsername()
                                : context.getResources().getString(R.string.mute_at) + feedItem.getUsername();
                        menu.getMenu().add(0, 5, 5, muteLabel);
                    }

                    if (isMod || AppUtils.isCurrentUser(viewerUsername)) {
                        if (panelAdapter != null)
                            isPanelistEligible = panelAdapter.matchesUser(feedItem.getUsername());

                        // For example, an author not on the list, with homeAdapter set, who is
                        // eligible and whom isUserAllowed accepted, gets "remove as wildcard
                        // panelist"; an author on the list gets only "remove wildcard panelist",
                        // and only when both flags hold.
                        if (!wildcardUsernames.contains(feedItem.getUsername())) {
                            if (homeAdapter != null) {
                                if (isPanelistEligible) {
                                    if (!isWildcardPanelist) {
                                        menu.getMenu().add(0, 1, 1, R.string.add_as_wildcard_panelist);
                                    } else {
                                        menu.getMenu().add(0, 1, 1, R.string.remove_as_wildcard_panelist);
                                    }
                                }
                            }
                        } else {
                            if (isWildcardPanelist && isPanelistEligible) {
                                menu.getMenu().add(0, 1, 1, R.string.remove_wildcard_panelist);
                            }
                        }

                        if (homeAdapter != null && feedItem.getRoundTableData().getModeratorPromoted() != 1 && isBroadcastLocked == false) {
                            menu.getMenu().add(0, 2, 2, context.getResources().getString(R.string.add_as_a_wildcard_message));
                        } else if (homeAdapter != null && feedItem.getRoundTableData().getModeratorPromoted() == 1 && isBroadcastLocked == false) {
                            menu.getMenu().add(0, 2, 2, context.getResources().getString(R.string.remove_as_broadcast_message));
                        }

                        // "Star" is offered only when the post is neither pinned nor starred
                        // locally; either flag gives "unstar".
                        String starLabel = (!feedItem.isPinned() && !isStarred)
                                ? context.getString(R.string.mark_as_star)
                                : context.getString(R.string.mark_as_unstar);

                        if (homeAdapter != null)
                            menu.getMenu().add(0, 3, 3, starLabel);
                    }
                }
            }

            // The listener receives isOwner and isMod as they were when the menu opened, together
            // with the binder, so it sees later field changes but not later role changes.
            menu.setOnMenuItemClickListener(new PostOptionsMenuListener(this, isOwner, feedItem, isMod, menu));
            menu.show();

        } else {
            if (AppUtils.isCurrentUser(feedItem.getUsername()))
                feedItem.setSelf(1);

            boolean isOwner = feedItem.getSelf() == 1;
            ImageView anchor = settingsButton;

            Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
            PopupMenu menu = new PopupMenu(wrapper, anchor, Gravity.END);

            if (isDetailView) {
                // Writes -1 into the shared position field before the listener is built, and it
                // stays -1 for every later use of this binder.
                position = -1;

                // Detail menu ids: 0 share, 1 save or unsave, then 2 delete for the owner or 5
                // report for others.
                menu.getMenu().add(0, 0, 0, context.getResources().getString(R.string.share_via));

                if (feedItem.getFavoriteSelf() != 1) {
                    menu.getMenu().add(0, 1, 1, context.getResources().getString(R.string.bookmark_0));
                } else {
                    menu.getMenu().add(0, 1, 1, R.string.unsave);
                }

                if (isOwner) {
                    menu.getMenu().add(0, 2, 2, context.getResources().getString(R.string.action_delete_post));
                } else {
                    menu.getMenu().add(0, 5, 5, context.getResources().getString(R.string.report_account_menuOther));
                }
            } else {
                // Feed menu ids: 0 share or copy link, 1 save or unsave; the owner gets 2 delete
                // and 3 analytics, others get 2 conversation mute, 3 user mute, 4 block and 5
                // report. Id 2 therefore depends on isOwner, which the listener receives.
                if (isShareOnly)
                    menu.getMenu().add(0, 0, 0, context.getResources().getString(R.string.share_via));
                else
                    menu.getMenu().add(0, 0, 0, context.getResources().getString(R.string.action_copy_link_to_post));

                if (feedItem.getFavoriteSelf() != 1) {
                    menu.getMenu().add(0, 1, 1, context.getResources().getString(R.string.bookmark_0));
                } else {
                    menu.getMenu().add(0, 1, 1, R.string.unsave);
                }

                if (isOwner) {
                    menu.getMenu().add(0, 2, 2, context.getResources().getString(R.string.action_delete_post));
                    menu.getMenu().add(0, 3, 3, context.getResources().getString(R.string.analytics));
                } else {
                    String muteLabel = (feedItem.isMuteConversation())
                            ? context.getResources().getString(R.string.unmute_conv)
                            : context.getResources().getString(R.string.mute_conv);

                    menu.getMenu().add(0, 2, 2, muteLabel);

                    String muteAtLabel = (feedItem.getMuted() == 1)
                            ? context.getString(R.string.unmute_at) + feedItem.getUsername()
                            : context.getString(R.string.mute_at) + feedItem.getUsername();

                    menu.getMenu().add(0, 3, 3, muteAtLabel);

                    String blockLabel = (feedItem.isBlocked())
                            ? context.getString(R.string.unblock_at) + feedItem.getUsername()
                            : context.getString(R.string.block_at) + feedItem.getUsername();

                    menu.getMenu().add(0, 4, 4, blockLabel);

                    menu.getMenu().add(0, 5, 5, context.getResources().getString(R.string.report_account_menuOther));
                }
            }

            menu.setOnMenuItemClickListener(new PostMenuClickListener(this, feedItem, isOwner));
            menu.show();
        }
    }

    /**
     * Wraps the URL in RequestFactory's authenticated request and gives the initials view to the
     * listener; no signature is set, unlike the own-avatar path.
     */
    public static void loadAvatarWithInitials(String url, ImageView imageView, TextView initialsView) {
        Glide.with(imageView.getContext())
                .load(RequestFactory.createAuthRequest(url))
                .listener(new HideTextOnLoadListener(initialsView))
                .into(imageView);
    }

    /**
     * Loads a circle-cropped avatar. Both callbacks return false, which under Glide's
     * RequestListener contract lets Glide handle the target as usual on success and on failure.
     */
    public static void loadAvatar(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(RequestFactory.createAuthRequest(url))
                .circleCrop()
                .listener(new com.bumptech.glide.request.RequestListener() {
                    @Override
                    public final boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public final boolean onResourceReady(Object o, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        Drawable resource = (Drawable) o;
                        return false;
                    }
                }).into(imageView);
    }

    /** The header of a post in the comments sheet: createPostDetailHeader under the name the sheet calls. */
    public View bindHeader(Post item, LinearLayout parent, Context context, PostDetailsNewAdapter.PostActionListener callback, int pos) {
        return createPostDetailHeader(item, parent, context, callback, pos);
    }
}
