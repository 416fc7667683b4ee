/*
 * Handles the primary button of an invitation dialog. If the button's label is the join text, it
 * opens the item's roundtable room. Otherwise it sends an accept response for the invitation at
 * position.
 */
package app.callbacks;

import android.view.View;
import android.widget.Button;

import com.jalrivan.app.R;
import com.jalrivan.app.dashboard.DashboardActivity;
import app.invitations.InvitationItem;

import java.util.List;

public final class JoinButtonClickListener implements View.OnClickListener {
    public final DashboardActivity activity;
    public final Button button;
    public final InvitationItem item;
    public final List items;
    public final int position;

    public JoinButtonClickListener(DashboardActivity activity, Button button, InvitationItem item, List items, int i) {
        this.activity = activity;
        this.button = button;
        this.item = item;
        this.items = items;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        DashboardActivity dashboardActivity = this.activity;
        // The OK exit animation is set on the invitation dialog before any dismiss happens.
        dashboardActivity.invitationDialog.getWindow().getAttributes().windowAnimations = R.style.OkDialogAnimation;
        // The action depends on the button's current text compared with the localized join string,
        // so changing that label changes what a click does.
        if (button.getText().equals(dashboardActivity.getString(R.string.join_dialog))) {
            InvitationItem invitationItem = item;
            dashboardActivity.dismissRoundTableDialogs();
            dashboardActivity.joinRoundTable(dashboardActivity, invitationItem.getRoomId(), true);
        } else {
            List itemlist = items;
            // The full list and the position are passed on, rather than just the single item.
            dashboardActivity.respondToInvitation(itemlist, "accept", position);
        }
    }
}
