package buffer

import okio.Buffer
import java.io.EOFException

@JvmField
internal val HEX_DIGITS = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Reads the line whose `\n` terminator is at index `byteCount`, then discards the terminator
 * together with a preceding `\r`, if there is one.
 */
@Throws(EOFException::class)
internal fun Buffer.readUtf8LineStrict(byteCount: Long): String {
    // Skips the \r check for an empty line, where scanLength would be -1.
    if (byteCount > 0L) {
        val scanLength = byteCount - 1L
        // For "ab\r\n", byteCount is 3: the result is "ab" and 2 bytes are skipped.
        if (this[scanLength] == '\r'.code.toByte()) {
            // We found a \r\n. Return early.
            return readUtf8(scanLength).also { skip(2L) }
        }
    }

    // No \r before the \n.
    return readUtf8(byteCount).also { skip(1L) }
}
