// Stand-in: ExoPlayer's track selection parameters (TrackSelectionParameters and its Builder) under the name the
// app's merged code uses; only the members it calls: a Builder read from a Bundle and the Settings built from it.
package tracks

import android.os.Bundle
import com.google.android.exoplayer2.f_2

class ViewBehavior_Migrated {
    class Settings(@JvmField val builder: Builder) : f_2 {
        /** The parameters as saved in [bundle]. */
        class Builder(@JvmField val bundle: Bundle)
    }
}
