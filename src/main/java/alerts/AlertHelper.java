package alerts;

import android.content.Context;

import com.jalrivan.app.utils.ToastUtils;

/** Shows a short alert message to the user (the gallery's file size warning). */
public final class AlertHelper {
    private AlertHelper() {
    }

    public static void showMessage(Context context, String message) {
        ToastUtils.showMessage(context, message);
    }
}
