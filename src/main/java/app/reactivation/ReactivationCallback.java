/*
 * Retrofit callback for an account reactivation request made from ActivateAccountActivity. It
 * branches on the status code inside the response body: 200 opens the dashboard and logs an
 * analytics event, 253 shows an alert, 281 or 502 asks the activity to fetch maintenance data, and
 * any other code with a non-empty message shows that message in the screen's error text view. A
 * missing body or a transport failure shows a toast instead.
 */
package app.reactivation;

import com.jalrivan.app.utils.AlertUtils;
import app.util3.Analytics;
import model.ApiResponse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrivan.app.R;
import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.profile.reactivationAccount.ActivateAccountActivity;
import com.jalrivan.app.utils.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReactivationCallback implements Callback<ApiResponse> {

    public final ActivateAccountActivity activity;
    
    public ReactivationCallback(ActivateAccountActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api));
    }
    
    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Retrofit gives no body for an HTTP error status, so that case falls through to the toast
        // below.
        if (response.body() != null) {

            ApiResponse responseBody = response.body();

            if (responseBody.getStatusCode() == 200) {
                Intent intent = new Intent(activity, DashboardActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the activation screen and everything
                // under it, so Back cannot return there.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

                HashMap<String, String> properties = new HashMap<>();
                properties.put("Component", "User");
                Analytics.logEvent(properties, "Reactivate Account", activity);
            } else if (responseBody.getStatusCode() == 253) {
                AlertUtils.showAlert(activity, activity.getString(R.string.difficulty_acccount_api));
            } else if (responseBody.getStatusCode() == 281 || responseBody.getStatusCode() == 502){
                activity.fetchMaintenanceData();
            } else if (responseBody.getMessage().length() > 0) {
                ((TextView) activity.findViewById(R.id.errorMessage)).setText(responseBody.getMessage());
                ((TextView) activity.findViewById(R.id.errorMessage)).setVisibility(View.VISIBLE);
            }

        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api));
        }
    }
}
