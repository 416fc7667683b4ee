/*
 * Builds Google sign-in options with the YouTube and profile scopes plus the account id and email.
 * It is exposed as a Function0 so lazy can take the object itself as its initializer.
 */
package com.jalrivan.app.settings.broadcast

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

object DestinationListSignInOptions : Function0<GoogleSignInOptions> {
        override fun invoke(): GoogleSignInOptions {
            return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(
                    Scope("https://www.googleapis.com/auth/youtube"),
                    Scope("https://www.googleapis.com/auth/userinfo.profile")
                )
                .requestId()
                .requestEmail()
                .build()
        }

}
