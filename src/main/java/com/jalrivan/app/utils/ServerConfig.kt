package com.jalrivan.app.utils

/** Where the app's node API lives, and the token its requests carry. */
object ServerConfig {
    /** The node API's base URL; Retrofit needs the trailing "/". */
    @JvmStatic
    fun baseUrl(): String = "https://node.service.example/"

    /** The signed-in user's access token, as stored at login. */
    @JvmStatic
    fun accessToken(): String? = PrefsHelper.getString("ACCESS_TOKEN")
}
