package com.jalrivan.app.utils

import com.jalrivan.app.api.login.UserAccount

/** Questions about the signed-in user, whose account is stored under "KEY_USER_MODEL". */
object UserUtils {

    /** Whether [username] is the signed-in user's; false when nobody is signed in. */
    @JvmStatic
    fun isCurrentUser(username: String?): Boolean {
        val account = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") ?: return false
        return username != null && username == account.username
    }
}
