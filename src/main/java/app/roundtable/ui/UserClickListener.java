/*
 * Click listener that drops one user from the invite adapter's list. It hands the remaining list,
 * with that user's name and username, to the adapter's callback before redrawing.
 */
package app.roundtable.ui;

import android.view.View;

import app.model4.UserProfile;

public final class UserClickListener implements View.OnClickListener {
    public final InviteMoreAdapter adapter;
    public final int position;
    public final UserProfile user;

    public UserClickListener(InviteMoreAdapter adapter, int position, UserProfile user) {
        this.adapter = adapter;
        this.position = position;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        // Removal uses the position fixed at construction, while the name and username come from
        // the stored user object.
        this.adapter.models.remove(this.position);
        String name = this.user.getName();
        String username = this.user.getUsername();
        this.adapter.callback.onUserRemoved(this.adapter.models, name, username);
        this.adapter.notifyDataSetChanged();
    }
}
