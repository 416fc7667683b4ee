/*
 * Builds sign-up dependencies lazily: the endpoint service is created on the first getUserEndPoint
 * call, and the stored user account is read from preferences under a fixed key on first userModel
 * access.
 */
package com.jalrivan.app.useronboarding.customsignup

import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.useronboarding.useronboardig.UserEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import app.util3.AppHelper
import app.util.SpecialEffectsUtils

class CustomSignUpDependencies {
    private object UserEndPointSupplier : () -> UserEndPoint? {
        override fun invoke(): UserEndPoint? {
            val service = SpecialEffectsUtils.createServiceWith(
                AppHelper.defaultInstance,
                BitmapSslUtils.getSslSocketFactory(),
                UserEndPoint::class.java
            )

            return service as UserEndPoint?
        }
    }

    private object UserModelSupplier : () -> UserAccount? {
        override fun invoke(): UserAccount? {
            return PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
        }
    }


    /**
     * The default synchronized lazy runs the supplier at most once per instance, so later calls
     * reuse the cached endpoint, including a cached null.
     */
    private val userEndPoint: Lazy<UserEndPoint?> = lazy(UserEndPointSupplier)

    fun getUserEndPoint(): UserEndPoint? {
        return userEndPoint.value
    }

    /**
     * Callers read .value, and later preference changes are not picked up once loaded.
     */
    val userModel: Lazy<UserAccount?> = lazy(UserModelSupplier)
}
