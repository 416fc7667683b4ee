/*
 * Compose PointerIcon with no fields, so equality depends only on the exact runtime class and
 * every instance hashes to 0.
 */
package app.util

import androidx.compose.ui.input.pointer.PointerIcon

class AndroidPointerIconType : PointerIcon {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as AndroidPointerIconType
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "AndroidPointerIcon(type=0)"
    }
}
