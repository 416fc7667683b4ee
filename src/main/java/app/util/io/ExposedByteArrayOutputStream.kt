package app.util.io

import java.io.ByteArrayOutputStream

/**
 * The exposed buffer can be longer than size(). Only the first size() bytes hold written data.
 */
internal class ExposedByteArrayOutputStream internal constructor() :
    ByteArrayOutputStream(8193) {
    // Gives direct access to the internal buffer instead of the copy made by toByteArray()

    val buffer: ByteArray
        get() = buf
}
