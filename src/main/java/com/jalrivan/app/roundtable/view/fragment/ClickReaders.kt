package com.jalrivan.app.roundtable.view.fragment

import androidx.appcompat.widget.AppCompatImageView
import app.binding.ControlsBinding
import app.util3.Analytics
import domain.model.LoggedInUserData
import validation.isValidPassword as meetsPasswordRules

// The room's click dispatchers read these under their own names; each one calls an existing helper.

/** True when [password] meets the app's password rules. */
fun Analytics.Companion.isValidPassword(password: String): Boolean = password.meetsPasswordRules()

/** The moderator panel's raise-hand badge, cleared when the raise-hand button opens the requests. */
val ControlsBinding.loadingImage: AppCompatImageView get() = raiseHandBadge

/** The signed-in user's id. */
val LoggedInUserData.userId: String? get() = id

/** The meeting calendar's signed-in user is a guest (anonymous). */
val app.model5.LoggedInUserData.isAnonymous: Boolean get() = isAnonymousUser
