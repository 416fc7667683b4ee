// Stand-in: ExoPlayer's AnalyticsListener under its shrunk name (package `gb`), as the app's merged code calls it:
// the events of one iteration (h) with their flags and event times (b_3); a listener hears of nothing it ignores.
package gb

import android.util.SparseArray
import com.google.android.exoplayer2.c1_2

interface b_2 {
    class b_3(@JvmField val flags: fd.j_2, @JvmField val eventTimes: SparseArray<x_2.EventTime>)

    fun h(player: c1_2, events: b_3) {}
}
