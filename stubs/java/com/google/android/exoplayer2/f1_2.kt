// Stand-in: ExoPlayer's Rating under its shrunk name, as the app's merged code uses it; only the member it reads: the
// creator that restores a rating from a Bundle (R8 merged it into the lambda holder androidx.camera.core.impl.n1_2).
package com.google.android.exoplayer2

abstract class f1_2 : f_2 {
    companion object {
        @JvmField val a = androidx.camera.core.impl.n1_2(0)
    }
}
