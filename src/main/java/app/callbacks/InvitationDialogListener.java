/*
 * Handles closing a roundtable invitation dialog at position index. It dismisses the current
 * dialogs and, if more invitations remain, shows a summary dialog offering continue or skip all.
 * Continue passes the same list and index to MessageListClickListener with type 1. Skip all and
 * the close icon get dialog listeners with type 0.
 */
package app.callbacks;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.jalrivan.app.R;
import com.jalrivan.app.dashboard.DashboardActivity;

import java.util.List;

public final class InvitationDialogListener implements View.OnClickListener {

    public final DashboardActivity activity;
    public final List invitations;
    public final int index;

    public InvitationDialogListener(int index, DashboardActivity activity, List invitations) {
        this.activity = activity;
        this.invitations = invitations;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        DashboardActivity dashboardActivity = this.activity;
        // The cancel animation is set on the current dialog's window before the dialog is
        // dismissed, so that animation plays on exit.
        dashboardActivity.invitationDialog.getWindow().getAttributes().windowAnimations = R.style.CancelDialogAnimation;
        dashboardActivity.dismissRoundTableDialogs();
        List invitations = this.invitations;
        // Index is zero-based, so a size equal to index + 1 means this was the last invitation and
        // there is nothing left to offer.
        if (invitations.size() == index + 1) {
            dashboardActivity.dismissRoundTableDialogs();
        } else {
            Dialog dialog = new Dialog(dashboardActivity, R.style.AlertDialogTheme);
            dialog.setContentView(R.layout.rt_invitation_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is not cancelable, so the user has to choose continue, skip all or close.
            dialog.setCancelable(false);
            dialog.getWindow().getAttributes().windowAnimations = R.style.OkDialogAnimation;
            TextView invitedForTV = dialog.findViewById(R.id.tvInvitedAs);

            // This is the count of invitations still to come. For example, with 5 invitations and
            // index 1, the text reports 3.
            invitedForTV.setText(dashboardActivity.getString(R.string.you_have_more_invitations, invitations.size() - index - 1));
            TextView textView = dialog.findViewById(R.id.tvSkipContinue);
            // The invitation layout is reused here. Showing the skip text and hiding the skip-all
            // and timer groups turns it into a summary dialog.
            textView.setVisibility(android.view.View.VISIBLE);
            Group group = dialog.findViewById(R.id.groupSkipAll);
            group.setVisibility(android.view.View.GONE);
            Group group9 = dialog.findViewById(R.id.groupTimer);
            group9.setVisibility(android.view.View.GONE);
            Button acceptButton = dialog.findViewById(R.id.btnAccept);
            acceptButton.setText(dashboardActivity.getString(R.string.continue_));
            Button button = acceptButton;
            Button skipAllButton = dialog.findViewById(R.id.btnReject);
            skipAllButton.setText(dashboardActivity.getString(R.string.skip_all));
            skipAllButton.setOnClickListener(new OtpDeactivateDialogListener(dialog, 0));
            // Continue carries the index, type 1, this dialog and the full list on to the next
            // step.
            button.setOnClickListener(new com.beldetro.pro.uikit.ui_components.messages.message_list.MessageListClickListener(index, 1, dashboardActivity,
                    dialog, invitations));
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new PasswordDeactivateDialogListener(dialog, 0));
            dialog.show();
        }
    }


}
