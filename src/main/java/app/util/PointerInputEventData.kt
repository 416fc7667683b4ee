/*
 * Holds pointer input event data, but its equals, hashCode and toString are built from fixed zero,
 * false and null values rather than from any stored field. Its constructor throws, so no instance
 * can be created through it.
 */
package app.util

import app.geometry.PackedOffset
import app.hashing.LongHashes
import kotlin.jvm.internal.Intrinsics

class PointerInputEventData {

    constructor() {
        throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PointerInputEventData) {
            return false
        }
        // Two distinct instances of this type reach this line, and the outcome then depends only
        // on constants, never on either instance.
        return PackedOffset.equal(0L, 0L) &&
            PackedOffset.equal(0L, 0L) &&
            Intrinsics.areEqual(null as Any?, null as Any?) &&
            PackedOffset.equal(0L, 0L)
    }

    override fun hashCode(): Int {
        val result = LongHashes.mix(0L, 0L.hashCode() * 31, 31)
        val combined = SpecialEffectsUtils.hash(
            null,
            (IntHashes.mix(0, (LongHashes.mix(0L, LongHashes.mix(0L, result, 31), 31) + 0) * 31, 31) + 0) * 31,
            31,
        )
        return 0L.hashCode() + combined
    }

    override fun toString(): String {
        return "PointerInputEventData(id=" + InteractionUseCase.asString(0L) +
            ", uptime=0, positionOnScreen=" + PackedOffset.describe(0L) +
            ", position=" + PackedOffset.describe(0L) +
            ", down=false, type=Unknown, issuesEnterExit=false, historical=" + null +
            ", scrollDelta=" + PackedOffset.describe(0L) + ")"
    }
}
