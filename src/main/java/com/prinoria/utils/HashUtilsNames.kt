package com.prinoria.utils

import java.io.File

/** The file-hash helpers of HashUtils.kt under the object name the media-result callback calls them by. */
object HashUtils {
    @JvmStatic
    fun md5File(file: File): ByteArray = com.prinoria.utils.md5File(file)

    @JvmStatic
    fun toBase64(bytes: ByteArray): String = com.prinoria.utils.toBase64(bytes)
}
