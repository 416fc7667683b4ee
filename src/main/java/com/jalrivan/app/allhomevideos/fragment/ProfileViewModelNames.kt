package com.jalrivan.app.allhomevideos.fragment

import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.profile.viewmodel.ProfileViewModel
import com.jalrivan.app.utils.PrefsHelper

/**
 * The share link's user flag as LiveDataObserver kinds 0 and 3 read it: whether the signed-in
 * user (the stored "KEY_USER_MODEL") is a new user, as the other share links pass `newUser`.
 */
val ProfileViewModel.userId: Boolean
    get() = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")?.newUser ?: false
