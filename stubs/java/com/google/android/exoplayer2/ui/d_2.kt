// Stand-in: ExoPlayer UI's internal class under its shrunk name, as the app's merged code calls it; only the member
// it calls: o(), which hides the controls it owns.
package com.google.android.exoplayer2.ui

import android.view.View

class d_2(private val controls: View) {
    fun o() {
        controls.visibility = View.GONE
    }
}
