/*
 * Confirms a post deletion from a dialog. It dismisses the dialog, sends the delete request
 * through the presenter, removes the post locally at the position captured when the dialog was
 * built, refreshes whichever adapter the current layout uses, shows a toast and tracks the event.
 */
package app.home.actions;

import android.content.DialogInterface;

import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.views.homenew.HomeNewFragment;

import java.util.ArrayList;

import app.util.SpecialEffectsUtils;

public final class DeletePostDialogClick implements DialogInterface.OnClickListener {
    public final HomeNewFragment fragment;
    public final Post item;
    public final int position;

    public DeletePostDialogClick(int i, Post post, HomeNewFragment homeNewFragment) {
        this.fragment = homeNewFragment;
        this.item = post;
        this.position = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        HomeNewFragment homeNewFragment = this.fragment;
        homeNewFragment.presenter.deletePost(this.item.getPostId(), homeNewFragment.loggedInUser.getId(), this.item.getType());
        ArrayList arrayList = homeNewFragment.posts;
        int i2 = this.position;
        // The captured position must still match the list, because the post is removed by index,
        // not by identity.
        arrayList.remove(i2);
        // isFeedLayout selects which of the two adapters shows the list, and only that one is
        // notified.
        if (homeNewFragment.isFeedLayout) {
            homeNewFragment.homeFeedsAdapter.notifyItemRemoved(i2);
            homeNewFragment.homeFeedsAdapter.notifyDataSetChanged();
        } else {
            homeNewFragment.homeNewAdapter.notifyItemRemoved(i2);
            homeNewFragment.homeNewAdapter.notifyDataSetChanged();
        }
        String str = homeNewFragment.deleteTypeLabel;
        // Capitalises the label, so "ROUNDTABLE" becomes "Roundtable", then "Roundtable post", and
        // the toast reads that, a space and the deleted-successfully string; substring(0, 1) needs
        // a non-empty label.
        String concat = str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
        if (homeNewFragment.deleteTypeLabel.equalsIgnoreCase("Roundtable")) {
            concat = SpecialEffectsUtils.concatStrings(concat, " post");
        }
        com.jalrivan.app.utils.ToastUtils.showToast(homeNewFragment.appContext.getApplicationContext(), SpecialEffectsUtils.concatToBuilder(concat, " ").append(homeNewFragment.getString(R.string.deleted_successfully)).toString());
        homeNewFragment.trackPostEvent(this.item, "Delete");
    }
}
