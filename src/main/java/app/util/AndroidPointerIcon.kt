/*
 * A stateless Compose PointerIcon: every instance of exactly this class equals every other, which
 * fits the constant hash code.
 */
package app.util

import androidx.compose.ui.input.pointer.PointerIcon

class AndroidPointerIcon : PointerIcon {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing exact classes keeps subclass instances unequal.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as AndroidPointerIcon
        return true
    }

    // No icon is held, so there is nothing to hash.
    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "AndroidPointerIcon(pointerIcon=null)"
    }
}
