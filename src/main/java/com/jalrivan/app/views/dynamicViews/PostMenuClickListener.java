/*
 * Handles items of a post's popup menu by mapping each item id to a numeric action code and
 * passing it, with the host's position, to whichever handler the host binder has set. Dispatch
 * tries homeAdapter first, then the headerListener as a HomeNewFragment, then postDetailsAdapter.
 * The first item is the exception: it notifies the header listener as well as one adapter. For
 * most actions, new users get a login dialog instead. The own-post flag selects other codes for
 * two items and disables two others.
 */
package com.jalrivan.app.views.dynamicViews;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.roundtable.dialog.PreLoginDialog;
import com.jalrivan.app.views.homenew.HomeNewFragment;

import com.jalrivan.app.utils.ToastUtils;

public final class PostMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final PostHeaderBinder host;
    public final Post post;
    public final boolean isOwnPost;

    public PostMenuClickListener(PostHeaderBinder host, Post post, boolean isOwnPost) {
        this.host = host;
        this.post = post;
        this.isOwnPost = isOwnPost;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        PostHeaderBinder host = this.host;
        Post post = this.post;
        boolean isOwnPost = this.isOwnPost;
        switch (item.getItemId()) {
            // Item 0 is the only case that does not check for a new user.
            case 0:
                {
                    // The header listener must be a HomeNewFragment or the cast throws; it is
                    // notified in addition to the adapter call below, not instead of it.
                    if (host.headerListener != null) ((HomeNewFragment) host.headerListener).onChildItemAction(host.position, 207);
                    if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 207, post);
                    else if (host.postDetailsAdapter != null) host.postDetailsAdapter.onAction(host.position, 207);
                    // The copied-link toast appears only outside the detail view and share-only
                    // mode.
                    if (!host.isDetailView && !host.isShareOnly) {
                        ToastUtils.showToast(host.context, host.context.getResources().getString(R.string.linkcopied));
                    }
                    break;
                }
            case 1:
                // Guests are asked to log in instead
                if (host.currentUser.newUser) {
                    new PreLoginDialog(host.context, "TYPE_FAV_TH", false).show();
                    break;
                }
                // For items 1 to 4, when neither homeAdapter nor headerListener is set, the last
                // branch calls postDetailsAdapter directly, so one of the three must be present.
                if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 201, post);
                else if (host.headerListener != null) ((HomeNewFragment) host.headerListener).onChildItemAction(host.position, 201);
                else host.postDetailsAdapter.onAction(host.position, 201);
                break;
            case 2:
                // On the user's own post this item sends 206 instead of the 214 used for others,
                // and new-user status is not checked.
                if (isOwnPost) {
                    if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 206, post);
                    else if (host.headerListener != null) ((HomeNewFragment) host.headerListener).onChildItemAction(host.position, 206);
                    else host.postDetailsAdapter.onAction(host.position, 206);
                    break;
                }
                if (host.currentUser.newUser) {
                    new PreLoginDialog(host.context, "MUTE_THIS_CONVERSATION_TH", false).show();
                    break;
                }
                if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 214, post);
                else if (host.headerListener != null) ((HomeNewFragment) host.headerListener).onChildItemAction(host.position, 214);
                else host.postDetailsAdapter.onAction(host.position, 214);
                break;
            case 3:
                // Likewise, the own post sends 220 here and other posts send 215 after the
                // new-user check.
                if (isOwnPost) {
                    if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 220, post);
                    else if (host.headerListener != null) ((HomeNewFragment) host.headerListener).onChildItemAction(host.position, 220);
                    else host.postDetailsAdapter.onAction(host.position, 220);
                    break;
                }
                if (host.currentUser.newUser) {
                    new com.jalrivan.app.roundtable.dialog.PreLoginDialog(host.context, "TYPE_MUTE_ACCOUNT_TH", false).show();
                    break;
                }
                if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 215, post);
                else if (host.headerListener != null) ((HomeNewFragment) host.headerListener).onChildItemAction(host.position, 215);
                else host.postDetailsAdapter.onAction(host.position, 215);
                break;
            case 4:
                // Items 4 and 5 do nothing on the user's own post.
                if (isOwnPost) break;
                if (host.currentUser.newUser) {
                    new com.jalrivan.app.roundtable.dialog.PreLoginDialog(host.context, "TYPE_BLOCK_ACCOUNT_TH", false).show();
                    break;
                }
                if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 212, post);
                else if (host.headerListener != null) ((HomeNewFragment) host.headerListener).onChildItemAction(host.position, 212);
                else host.postDetailsAdapter.onAction(host.position, 212);
                break;
            case 5:
                if (isOwnPost) break;
                if (host.currentUser.newUser) {
                    new com.jalrivan.app.roundtable.dialog.PreLoginDialog(host.context, "TYPE_REPORT_ACCOUNT_TH", false).show();
                    break;
                }
                if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 213, post);
                else if (host.headerListener != null) ((HomeNewFragment) host.headerListener).onChildItemAction(host.position, 213);
                else if (host.postDetailsAdapter != null) host.postDetailsAdapter.onAction(host.position, 213);
                break;
        }
        // Returns false for every item, and ids outside 0 to 5 fall through the switch with no
        // action.
        return false;
    }
}
