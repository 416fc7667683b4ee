package app.moengage.bridge

import app.core2.CoreConfig

/** What the app reads from and writes to the MoEngage SDK's storage. */
interface MoEngageStorage {
    fun getSdkConfig(): CoreConfig

    fun getAppId(): String

    fun storePushToken(pushToken: String)
}
