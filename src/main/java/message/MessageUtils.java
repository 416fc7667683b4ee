package message;

import android.content.Context;

import com.jalrivan.app.utils.ToastUtils;

/** Shows a short message to the user (the gallery's size warnings). */
public final class MessageUtils {
    private MessageUtils() {
    }

    public static void showMessage(Context context, String message) {
        ToastUtils.showMessage(context, message);
    }
}
