/*
 * Listens for MoEngage push events and logs each one at error level with its payload, after first
 * running the base class's handling for cleared, clicked and received notifications.
 */
package notification

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import com.moengage.pushbase.push.PushMessageListener

class PushListener : PushMessageListener() {

    init {
        // The stored user model is read here but not kept.
        val userAccount = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
    }

    /**
     * context may be null; it is passed on unchanged to the base class.
     */
    override fun onNotificationCleared(context: Context?, payload: Bundle) {
        super.onNotificationCleared(context, payload)
        Log.e("onNotificationCleared()", "onNotificationCleared() Notification Cleared $payload")
    }

    /**
     * payload may be null here, and the log line then shows null.
     */
    override fun onHandleRedirection(activity: Activity, payload: Bundle?) {
        super.onHandleRedirection(activity, payload)
        Log.e("onNotificRedirection()", "onHandleRedirection() Notification clicked  " + payload)
    }


    override fun onNotificationReceived(context: Context, payload: Bundle) {
        super.onNotificationReceived(context, payload)
        Log.e("onNotifiReceived()", " onNotificationReceived() Notification received " + payload)
    }
}
