// Stand-in: coil's RealMemoryCache under its shrunk name (coil is not in the pom), for its cached value type ([a_2],
// RealMemoryCache.Value); only the member the app's merged memory-cache reader calls: the value's bitmap ([a_2.b]).
package coil.memory

import android.graphics.Bitmap

class i_2 {
    interface a_2 {
        fun b(): Bitmap
    }
}
