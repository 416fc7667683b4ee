/*
 * A value holder for screen density and font scale whose equality, hash and text all depend on
 * both fields.
 */
package app.density

class DensityImpl(
    override val density: Float,
    val fontScale: Float,
) : Density {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityImpl) return false

        if (density != other.density) return false
        if (fontScale != other.fontScale) return false

        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        // Combines both fields' hashes with the usual 31 multiplier, so instances that are equal
        // under equals also hash alike.
        result = 31 * result + fontScale.hashCode()
        return result
    }

    override fun toString(): String {
        return "DensityImpl(density=$density, fontScale=$fontScale)"
    }
}
