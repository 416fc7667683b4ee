// Stand-in: ExoPlayer's StarRating under its shrunk name, as the app's merged code calls it; only the members it
// calls: a rating out of [maxStars] stars, unrated or with [starRating] stars, and its bundle keys (a).
package com.google.android.exoplayer2

class l1_2 private constructor(@JvmField val maxStars: Int, @JvmField val starRating: Float) : f_2 {

    /** An unrated rating out of [maxStars]. */
    constructor(maxStars: Int) : this(maxStars, -1.0f)

    /** A rating of [starRating] out of [maxStars]. */
    constructor(starRating: Float, maxStars: Int) : this(maxStars, starRating)

    companion object {
        /** The bundle key of field [field]: its number in base 36. */
        @JvmStatic
        fun a(field: Int): String = Integer.toString(field, 36)
    }
}
