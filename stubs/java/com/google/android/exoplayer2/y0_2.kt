// Stand-in: ExoPlayer's PercentageRating under its shrunk name, as the app's merged code calls it; only the members
// it calls: an unrated rating, or a rating of [percent] percent.
package com.google.android.exoplayer2

class y0_2(@JvmField val percent: Float) : f_2 {
    /** An unrated rating. */
    constructor() : this(-1.0f)
}
