// Stand-in: ExoPlayer's Player under its shrunk name, as the app's merged code uses it; only the members it calls:
// the events of one iteration (b_2) and the listener (c_2), whose callbacks all default to doing nothing.
package com.google.android.exoplayer2

import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.util.FlagSet

interface c1_2 {
    /** The events that happened in one iteration, as flags. */
    class b_2(@JvmField val flags: FlagSet?)

    interface c_2 {
        /** Several events happened ([events]). */
        fun f1(events: b_2) {}

        /** Loading started or stopped (older callback). */
        fun K(isLoading: Boolean) {}

        /** Loading started or stopped. */
        fun l0(isLoading: Boolean) {}

        /** New cues to show. */
        fun A(cueGroup: CueGroup) {}

        /** New cues to show (older callback). */
        fun P1(cues: List<Cue>) {}

        /** The first frame was rendered. */
        fun K1() {}

        /** The media metadata changed. */
        fun M0(mediaMetadata: q0_2) {}

        /** The play-when-ready flag or the playback state changed (older callback). */
        fun S1(playbackState: Int, playWhenReady: Boolean) {}

        /** The playback parameters' seek-processed notice (no values). */
        fun m0() {}

        /** The track selection parameters changed. */
        fun e1(parameters: bd.l_2) {}

        /** Playback started or stopped playing. */
        fun x2(isPlaying: Boolean) {}

        /** A switch of the player (shuffle) changed; the app's listeners ignore it. */
        fun Q0(enabled: Boolean) {}

        /** A mode of the player (repeat) changed; the app's listeners ignore it. */
        fun G1(repeatMode: Int) {}

        /** The playback parameters (speed, pitch) changed. */
        fun l2(parameters: b1_2) {}
    }
}
