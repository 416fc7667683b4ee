/*
 * Consumes the server's answer to accepting the roundtable invitation at position index in items.
 * On success it closes the current dialogs and moves on to the next invitation.
 */
package app.callbacks;

import com.jalrivan.app.R;
import com.jalrivan.app.dashboard.DashboardActivity;
import app.util3.Analytics;
import model.ApiResponse;
import com.jalrivan.app.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class InvitationAcceptHandler implements Consumer<Object> {

    public final DashboardActivity activity;
    public final int index;
    public final List items;

    public InvitationAcceptHandler(int index, DashboardActivity activity, List items) {
        this.activity = activity;
        this.index = index;
        this.items = items;
    }

    @Override
    public final void accept(Object o) {
        ApiResponse statusResponse = (ApiResponse) o;
        DashboardActivity activity = this.activity;
        // The progress dialog is dismissed before the status is checked, so it closes for every
        // outcome.
        app.util5.AppUtils.dismissDialog();
        if (statusResponse.getStatus() == 200) {
            activity.dismissRoundTableDialogs();
            // Example: with 3 items and index 1, i is 2 and the third invitation is shown. With
            // index 2, i is 3 and nothing more is shown.
            int i = index + 1;
            List list = items;
            if (i < list.size()) {
                activity.showInvitationDialog(i, list);
            }
        } else if (statusResponse.getStatus() == 253) {
            ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api));
        } else {
            String message = statusResponse.getMessage();
            activity.userModel.getId();
            Analytics.logEvent("event error", "error", message, "Roundtable Invitation", "Roundtable Invitation");
        }
    }
}
