/*
 * Builds Google sign-in options that ask for the YouTube and profile scopes plus the account id
 * and email. Because it is a Function0, the object itself can be passed to lazy as its
 * initializer.
 */
package com.jalrivan.app.settings.broadcast

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

object AddDestinationSignInOptions : Function0<GoogleSignInOptions> {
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
