/*
 * Debounces username edits. Each change cancels the pending check, disables the update button and
 * hides the label. A TaskRunnable then runs the check one second after the last edit.
 */
package app.callbacks;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import app.dispatch2.TaskRunnable;
import com.jalrivan.app.dashboard.DashboardActivity;

public final class UsernameTextWatcher implements TextWatcher {

    public final DashboardActivity activity;
    public final Handler handler;
    public TaskRunnable pendingCheck;

    public UsernameTextWatcher(DashboardActivity activity) {
        this.activity = activity;
        handler = new Handler();
    }

    public final void afterTextChanged(Editable editable) {
        pendingCheck = new TaskRunnable(this, 21, editable);
        // For each edit, onTextChanged runs before afterTextChanged, so the previous check is
        // removed before this one is posted. Only the last edit within 1000 ms gets checked.
        handler.postDelayed(pendingCheck, 1000);
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        handler.removeCallbacks(pendingCheck);
        DashboardActivity dashboardActivity = activity;
        dashboardActivity.disableUpdateButton(); // to disable button
        dashboardActivity.usernameAvailableText.setVisibility(android.view.View.GONE);
    }
}
