// Stand-in: ExoPlayer's Bundleable under its shrunk name, as the app's merged code uses it; only the member it
// implements: a value saved to and restored from a Bundle, restored by its creator (a_2.f).
package com.google.android.exoplayer2

import android.os.Bundle

interface f_2 {
    /** Restores a value from [bundle]. */
    fun interface a_2 {
        fun f(bundle: Bundle): f_2
    }
}
