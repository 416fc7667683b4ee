package permissions

import app.core.BaseActivity
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener

/**
 * Reports a Dexter request error to the screen through onMessageReceived.
 */
class PermissionErrorHandler(private val activity: BaseActivity) : PermissionRequestErrorListener {

    override fun onError(error: DexterError) {
        activity.onMessageReceived(error.toString())
    }
}
