// Stand-in: ExoPlayer's MediaMetadata under its shrunk name, as the app's merged code builds it from a Bundle; only
// the members it uses: the field keys (a), the builder (a_2) and building from it.
package com.google.android.exoplayer2

import android.net.Uri
import android.os.Bundle

class q0_2(@JvmField val builder: a_2) : f_2 {
    /** The metadata fields as the bundle keeps them: titles, artists and the like, ratings, artwork, counts. */
    class a_2 {
        @JvmField var a: CharSequence? = null
        @JvmField var b: CharSequence? = null
        @JvmField var c: CharSequence? = null
        @JvmField var d: CharSequence? = null
        @JvmField var e: CharSequence? = null
        @JvmField var f: CharSequence? = null
        @JvmField var g: CharSequence? = null
        @JvmField var h: f1_2? = null
        @JvmField var i: f1_2? = null
        @JvmField var j: ByteArray? = null
        @JvmField var k: Int? = null
        @JvmField var l: Uri? = null
        @JvmField var m: Int? = null
        @JvmField var n: Int? = null
        @JvmField var o: Int? = null
        @JvmField var p: Boolean? = null
        @JvmField var q: Int? = null
        @JvmField var r: Int? = null
        @JvmField var s: Int? = null
        @JvmField var t: Int? = null
        @JvmField var u: Int? = null
        @JvmField var v: Int? = null
        @JvmField var w: CharSequence? = null
        @JvmField var x: CharSequence? = null
        @JvmField var y: CharSequence? = null
        @JvmField var z: Int? = null
        @JvmField var A: Int? = null
        @JvmField var B: CharSequence? = null
        @JvmField var C: CharSequence? = null
        @JvmField var D: CharSequence? = null
        @JvmField var E: Bundle? = null
    }

    companion object {
        /** The bundle key of field number [field]: the number in base 36, as ExoPlayer writes it. */
        @JvmStatic
        fun a(field: Int): String = Integer.toString(field, Character.MAX_RADIX)
    }
}
