/*
 * Holds lazily built profile services and the stored user account. Each Lazy runs its initializer
 * once, on first access to value, and then returns the cached result. getProfileEndPoint reads
 * only the first endpoint.
 */
package app.profile.di

import app.util.SpecialEffectsUtils
import app.util3.AppHelper
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.profile.network.ProfileEndPoint
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper

class ProfileHolder {

    val profileEndPointLazy: Lazy<ProfileEndPoint> = lazy {
        SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(),
            ProfileEndPoint::class.java) as ProfileEndPoint
    }

    val profileEndPointBackupLazy: Lazy<ProfileEndPoint> = lazy {
        SpecialEffectsUtils.createServiceWith(
            AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(),
            ProfileEndPoint::class.java) as ProfileEndPoint
    }

    val userModelLazy: Lazy<UserAccount> = lazy {
        // Read once; later changes to the stored value are not seen through this property.
        PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
    }

    fun getProfileEndPoint(): ProfileEndPoint {
        return profileEndPointLazy.value
    }
}
