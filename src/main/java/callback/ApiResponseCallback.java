package callback;

import android.content.Context;
import android.util.Log;

import com.jalrivan.app.utils.ToastUtils;

import model.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the round-table join-request actions sent from a notification: shows the server's
 * message, or logs the failure.
 */
public final class ApiResponseCallback implements Callback<ApiResponse> {
    private final Context context;

    public ApiResponseCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        ApiResponse body = response.body();
        if (body != null && body.getMessage() != null) {
            ToastUtils.showMessage(context, body.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        Log.e("ApiResponseCallback", "request failed", t);
    }
}
