// Stand-in: ExoPlayer's ThumbRating under its shrunk name, as the app's merged code builds it: unrated, or thumbs up
// or down; only the members it uses.
package com.google.android.exoplayer2

class n1_2 private constructor(@JvmField val rated: Boolean, @JvmField val isThumbsUp: Boolean) : f1_2() {
    constructor() : this(false, false)
    constructor(isThumbsUp: Boolean) : this(true, isThumbsUp)

    companion object {
        /** The bundle key of field number [field], in base 36. */
        @JvmStatic
        fun a(field: Int): String = Integer.toString(field, Character.MAX_RADIX)
    }
}
