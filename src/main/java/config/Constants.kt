package config

import android.Manifest
import app.core.AppState

/** Values the sign-in and profile-photo screens share. */
object Constants {
    /** The public key passwords are encrypted with (sent by the server at start-up). */
    val ENCRYPTION_KEY: String get() = AppState.encryptionKey

    /** The permissions the photo picker needs from Android 13 on. */
    val MEDIA_PERMISSIONS: Array<String> = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
}
