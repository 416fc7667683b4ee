// Stand-in: Google Play services measurement's internal class (a content-provider config reader) under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.google.android.gms.internal.measurement

import android.content.ContentResolver
import android.net.Uri

class n4_2(@JvmField val a: ContentResolver, @JvmField val b: Uri) {
    companion object {
        /** The projection read: key and value columns. */
        @JvmField
        val h = arrayOf("key", "value")
    }
}
