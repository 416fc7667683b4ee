package source

import android.os.Bundle
import com.google.android.exoplayer2.f_2

/** A group of tracks of one media (ExoPlayer's TrackGroup, as the app's merged code restores it): its id and the formats, each as a bundle. */
class TrackSet(@JvmField val id: String, @JvmField val formats: List<Bundle>) : f_2 {

    companion object {
        /** Restores a track set from the bundle [TrackSet]s are saved in ("0" the formats, "1" the id). */
        @JvmField
        val creator = f_2.a_2 { bundle ->
            TrackSet(
                bundle.getString(Integer.toString(1, 36), ""),
                bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36)) ?: emptyList()
            )
        }
    }
}
