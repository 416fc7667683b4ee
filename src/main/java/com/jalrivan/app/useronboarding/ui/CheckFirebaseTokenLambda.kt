package com.jalrivan.app.useronboarding.ui

import app.core.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Polls once a second for a Firebase token, then verifies the access token with an empty argument
 * and false.
 */
class CheckFirebaseTokenLambda(private val activity: JalrivanSplashActivity) {

    /**
     * Waits a second, then verifies the access token once a Firebase token is available;
     * otherwise launches another check.
     */
    suspend fun run() {
        delay(1000L)
        if (AppState.firebaseToken.length > 0) {
            activity.verifyAccessToken("", false)
        } else {
            // Each retry is a fresh instance on a new scope, so polling goes on as long as the
            // token stays empty.
            CoroutineScope(Dispatchers.Default).launch {
                CheckFirebaseTokenLambda(activity).run()
            }
        }
    }
}
