/*
 * Supplies the stored user account read from preferences under KEY_USER_MODEL, or null when
 * nothing comes back.
 */
package com.jalrivan.app.roundtable.activities

import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import kotlin.jvm.functions.Function0

object UserModelLoader : Function0<UserAccount?> {
    override fun invoke(): UserAccount? {
        return PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount?
    }
}
