// Stand-in: coil's BitmapReferenceCounter (internal) under the name the app's merged memory-cache reader gives it;
// only [increment], taking one reference on a bitmap.
package v4

import android.graphics.Bitmap

interface ReferenceCounter {
    fun increment(bitmap: Bitmap)
}
