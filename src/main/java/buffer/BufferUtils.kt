package buffer

import java.io.EOFException
import qu.c_2
import qu.p_2
import qu.u_2

@JvmField
internal val HEX_DIGITS = "0123456789abcdef".toByteArray(kotlin.text.a_2.b)

/**
 * Returns true if the bytes of this buffer starting at `segmentPos` in `segment` are equal to
 * `bytes[1..bytesLimit)`.
 */
internal fun rangeEquals(
    segment: u_2,
    segmentPos: Int,
    bytes: ByteArray,
    bytesLimit: Int,
): Boolean {
    var segment = segment
    var segmentPos = segmentPos
    var segmentLimit = segment.c
    var data = segment.a

    // Starts at 1, so bytes[0] is never compared; segmentPos must hold the byte matching bytes[1].
    for (i in 1 until bytesLimit) {
        if (segmentPos == segmentLimit) {
            // Throws if the chain ends before bytesLimit - 1 bytes are compared.
            segment = segment.f!!
            segmentPos = segment.b
            segmentLimit = segment.c
            data = segment.a
        }

        if (data[segmentPos] != bytes[i]) return false
        segmentPos++
    }

    return true
}

/**
 * Reads the line whose `\n` terminator is at index `byteCount`, then discards the terminator
 * together with a preceding `\r`, if there is one.
 */
@Throws(EOFException::class)
internal fun c_2.readUtf8LineStrict(byteCount: Long): String {
    // Skips the \r check for an empty line, where scanLength would be -1.
    if (byteCount > 0L) {
        val scanLength = byteCount - 1L
        // For "ab\r\n", byteCount is 3: the result is "ab" and 2 bytes are skipped.
        if (this.i(scanLength) == '\r'.code.toByte()) {
            // We found a \r\n. Return early.
            return t0(scanLength).also { skip(2L) }
        }
    }

    // No \r before the \n.
    return t0(byteCount).also { skip(1L) }
}

/**
 * Walks the trie of `options` over the bytes of this buffer and returns the option it reaches, or
 * the last match passed on the way (-1 if none) when the walk fails. If `selectTruncated` is true
 * and this buffer is exhausted before the walk ends, this returns -2 instead.
 */
internal fun c_2.select(options: p_2, selectTruncated: Boolean): Int {
    val head = this.a ?: return if (selectTruncated) -2 else -1

    // The last match passed during the walk; returned if the walk can't go on.
    var fallbackMatch = -1

    // Each trie node starts with a scan (negative) or select count, followed by the match that
    // ends at that node, or -1.
    val trie = options.b
    var triePos = 0

    var segment: u_2? = head
    var segmentPos = head.b
    var segmentLimit = head.c
    var data = head.a

    outer@ while (true) {
        val scanOrSelect = trie[triePos++]
        val possibleMatch = trie[triePos++]

        // We reached a match. Store it and keep walking.
        if (possibleMatch != -1) {
            fallbackMatch = possibleMatch
        }

        // We consumed all segments.
        if (segment == null) {
            // A match ending exactly at the buffer's end is stored, yet selectTruncated still
            // returns -2.
            break
        }

        val nextStep: Int
        if (scanOrSelect < 0) {
            // Scan. Every byte must match; advance to the next segment if necessary.
            val scanByteCount = -scanOrSelect
            val endOfScan = triePos + scanByteCount
            while (true) {
                // Masked to 0..255 so bytes of 0x80 and up equal their trie entries.
                val scanByte: Int = data[segmentPos++].toInt() and 0xff
                val expected = trie[triePos++]
                if (scanByte != expected) return fallbackMatch
                val endOfTerminal = triePos == endOfScan
                if (segmentPos == segmentLimit) {
                    segment = segment!!.f!!
                    segmentPos = segment.b
                    segmentLimit = segment.c
                    data = segment.a
                    // Coming back to head means every byte has been read.
                    if (segment === head) {
                        if (!endOfTerminal) {
                            break@outer // We were exhausted before the end of the scan.
                        }
                        segment = null // We were exhausted at the end of the scan.
                    }
                }

                if (endOfTerminal) {
                    nextStep = trie[triePos]
                    break
                }
            }
        } else {
            // Select. Take the next byte and look for it among the choices.
            val byte = data[segmentPos++].toInt() and 0xff
            // Choice bytes are followed by as many next steps: with 3 choices at 10..12, a match
            // at 11 reads trie[14].
            val selectLimit = triePos + scanOrSelect
            while (true) {
                if (triePos == selectLimit) return fallbackMatch // No matching byte.
                if (byte == trie[triePos]) {
                    nextStep = trie[triePos + scanOrSelect]
                    break
                }
                triePos++
            }

            // Advance to the next segment if this one is exhausted.
            if (segmentPos == segmentLimit) {
                segment = segment.f!!
                segmentPos = segment.b
                segmentLimit = segment.c
                data = segment.a
                if (segment === head) {
                    segment = null // We were exhausted at the end of the select.
                }
            }
        }

        // A nonnegative step is the option index; a negative one is the next node's negated
        // offset, so -24 resumes at 24.
        if (nextStep >= 0) return nextStep
        triePos = -nextStep
    }

    if (selectTruncated) return -2
    return fallbackMatch
}
