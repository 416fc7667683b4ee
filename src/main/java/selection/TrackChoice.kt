package selection

import com.google.android.exoplayer2.f_2
import source.TrackSet

/** The tracks chosen from a track set (ExoPlayer's TrackSelectionOverride): the set and the chosen indices. */
class TrackChoice(@JvmField val trackSet: TrackSet, @JvmField val trackIndices: List<Int>) : f_2
