/*
 * Streams a file through MD5 in fixed-size chunks and Base64-encodes a byte array as text.
 */
package com.prinoria.utils

import android.util.Base64
import java.io.File
import java.security.MessageDigest

fun md5File(file: File): ByteArray {
    val digest = MessageDigest.getInstance("MD5")
    file.inputStream().use { input ->
        val buffer = ByteArray(8192)
        // Stops when read returns -1; only bytesRead bytes are hashed, as the final chunk may be
        // short.
        generateSequence { input.read(buffer).takeIf { it != -1 } }
            .forEach { bytesRead ->
                digest.update(buffer, 0, bytesRead)
            }
    }
    return digest.digest()
}

fun toBase64(bytes: ByteArray): String {
    // DEFAULT output ends in a newline, which trim strips.
    return Base64.encodeToString(bytes, Base64.DEFAULT).trim()
}
