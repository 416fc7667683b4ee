/*
 * Implements MoEngageStorage by calling u_2.f with the held context and CoreInstance on every
 * method. Each call then reads the config or app id from the result, or stores the push token
 * through it.
 */
package app.moengage.bridge

import android.content.Context
import app.core2.CoreConfig
import app.core2.CoreInstance
import com.moengage.core.internal.u_2

internal class MoEngageStorageAdapter(
    private val context: Context,
    private val sdkInstance: CoreInstance
) : MoEngageStorage {  // Implement the MoEngage interface

    override fun getSdkConfig(): CoreConfig {
        return u_2.f(context, sdkInstance).a()
    }

    override fun getAppId(): String {
        return u_2.f(context, sdkInstance).Z().a
    }

    override fun storePushToken(pushToken: String) {
        u_2.f(context, sdkInstance).c(pushToken)
    }
}
