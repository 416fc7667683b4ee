/*
 * Rx consumer for the pending-invitations request. Type 0 handles the list response, and any other
 * type treats the value as an error Throwable. On success it replaces the activity's pendingItems
 * with the returned items and opens the first invitation. Other outcomes are reported through
 * analytics.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;

import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.utils.AppUtils;
import app.util3.Analytics;
import app.invitations.InvitationListResponse;
import com.jalrivan.app.utils.ToastUtils;

public final class InvitationResponseHandler implements Consumer<Object> {
    public final int type;
    public final DashboardActivity activity;

    public InvitationResponseHandler(DashboardActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0: {
                InvitationListResponse invitationResponse = (InvitationListResponse) o;
                DashboardActivity dashboardActivity = this.activity;
                // Both 200 and 201 count as success. An empty item list leaves pendingItems and
                // the screen unchanged.
                if (invitationResponse.getCode() == 200 || invitationResponse.getCode() == 201) {
                    if (invitationResponse.getItems().size() > 0) {
                        // The list is cleared before refilling, so pendingItems holds only this
                        // response's invitations. The dialog receives that shared list starting at
                        // index 0.
                        dashboardActivity.pendingItems.clear();
                        dashboardActivity.pendingItems.addAll(invitationResponse.getItems());
                        dashboardActivity.showInvitationDialog(0, dashboardActivity.pendingItems);
                    }
                } else {
                    // Any other code shows the server message as a toast and logs it.
                    ToastUtils.showToast(dashboardActivity, invitationResponse.getMessage());
                    String message = invitationResponse.getMessage();
                    dashboardActivity.userModel.getId();
                    Analytics.logEvent("event error", "error", message, "Roundtable Invitation", "Roundtable Invitation");
                }
                break;
            }
            default: {
                Throwable throwable = (Throwable) o;
                DashboardActivity dashboardActivity = this.activity;
                // The progress dialog is dismissed before the error is classified.
                app.util5.AppUtils.dismissDialog();
                // Errors while connected, or with no user model, are logged under the invitation
                // label. The else branch runs only when offline with a non-null user model, and
                // logs the error as a network error.
                if (AppUtils.isNetworkConnected(dashboardActivity) || dashboardActivity.userModel == null) {
                    String message = throwable.getMessage();
                    if (dashboardActivity.userModel != null) {
                        dashboardActivity.userModel.getId();
                    }
                    Analytics.logEvent("event error", "error", message, "Roundtable Invitation", "Roundtable Invitation");
                } else {
                    String message = throwable.getMessage();
                    dashboardActivity.userModel.getId();
                    Analytics.logEvent("event error", "error", message, "Roundtable Invitation", "Network error");
                }
                break;
            }
        }
    }
}
