/*
 * Handles items of a post's options popup, turning each item id into an action code sent with the
 * host's position to homeAdapter when set, and otherwise to postDetailsAdapter. Most actions
 * depend on whether the post is the user's own. They also depend on a permission that holds when
 * canReport is set or the viewer username is the current user. Item 6 instead opens the report
 * screen directly. The menu is dismissed after any item.
 */
package com.jalrivan.app.views.dynamicViews;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.report.ReportPostActivity;

import com.jalrivan.app.utils.AppUtils;
import com.jalrivan.app.utils.ToastUtils;

public final class PostOptionsMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final PostHeaderBinder host;
    public final boolean isOwnPost;
    public final Post post;
    public final boolean canReport;
    public final PopupMenu menu;

    public PostOptionsMenuListener(PostHeaderBinder host, boolean isOwnPost, Post post, boolean canReport, PopupMenu menu) {
        this.host = host;
        this.isOwnPost = isOwnPost;
        this.post = post;
        this.canReport = canReport;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        PostHeaderBinder host = this.host;
        boolean isOwnPost = this.isOwnPost;
        Post post = this.post;
        boolean canReport = this.canReport;
        switch (item.getItemId()) {
            case 0:
                {
                    // Both branches send 207 to homeAdapter and both show the copied-link toast;
                    // they differ only on the details adapter, which receives 239 for own posts
                    // and 207 otherwise.
                    if (isOwnPost) {
                        if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 207, post);
                        else host.postDetailsAdapter.onAction(host.position, 239);
                        ToastUtils.showToast(host.context, host.context.getResources().getString(R.string.linkcopied));
                    } else {
                        if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 207, post);
                        else if (host.postDetailsAdapter != null) host.postDetailsAdapter.onAction(host.position, 207);
                        ToastUtils.showToast(host.context, host.context.getResources().getString(R.string.linkcopied));
                    }
                    break;
                }
            case 1:
                // Own posts send 206 or 238; otherwise the permission check applies, and without
                // permission nothing happens.
                if (isOwnPost) {
                    if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 206, post);
                    else host.postDetailsAdapter.onAction(host.position, 238);
                } else if (canReport || AppUtils.isCurrentUser(host.viewerUsername)) {
                    if (host.homeAdapter != null) {
                        // Only homeAdapter tells wildcard panelists apart, getting 1011 instead of
                        // 1010; the details adapter always gets 1010.
                        if (host.isWildcardPanelist) {
                            host.homeAdapter.onPostAction(host.position, 1011, post);
                        } else {
                            host.homeAdapter.onPostAction(host.position, 1010, post);
                        }
                    } else if (host.postDetailsAdapter != null) {
                        host.postDetailsAdapter.onAction(host.position, 1010);
                    }
                }
                break;
            case 2:
                if (canReport || AppUtils.isCurrentUser(host.viewerUsername)) {
                    if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 234, post);
                    else if (host.postDetailsAdapter != null) host.postDetailsAdapter.onAction(host.position, 234);
                }
                break;
            case 3:
                if (!isOwnPost && (canReport || AppUtils.isCurrentUser(host.viewerUsername))) {
                    if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 226, post);
                    else if (host.postDetailsAdapter != null) host.postDetailsAdapter.onAction(host.position, 226);
                }
                break;
            case 4:
                // Sharing needs a post that is not the user's own and the host's canShare flag;
                // the details adapter gets a share call instead of an action code.
                if (!isOwnPost && host.canShare) {
                    if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 235, post);
                    else host.postDetailsAdapter.onShare(host.position);
                }
                break;
            case 5:
                if (!isOwnPost) {
                    if (host.homeAdapter != null) host.homeAdapter.onPostAction(host.position, 215, post);
                    else host.postDetailsAdapter.onAction(host.position, 215);
                }
                break;
            case 6:
                // No own-post or permission check applies here; the post is converted to report
                // content and handed to the report screen's intent.
                host.context.startActivity(ReportPostActivity.ReportPostCompanion.createIntent(host.context, app.report.model.ReportContentModel.toReportContent(post)));
                break;
        }
        // Dismissing after the switch closes the menu for every item, including unmatched ids and
        // items whose checks failed.
        menu.dismiss();
        return false;
    }
}
