// Stand-in for LiveKit Android 1.x (io.livekit:livekit-android, not served by any registry):
// a participant's published track, kept in memory.
package io.livekit.android.room.track

import io.livekit.android.room.participant.Participant
import io.livekit.android.util.FlowObservable
import io.livekit.android.util.flowDelegate

open class TrackPublication(
    val sid: String,
    val name: String,
    val kind: Track.Kind,
    val source: Track.Source,
    track: Track?,
    participant: Participant,
) {
    @FlowObservable
    @get:FlowObservable
    open var track: Track? by flowDelegate(track)
        internal set

    @FlowObservable
    @get:FlowObservable
    var muted: Boolean by flowDelegate(false)
        internal set

    var participant: Participant = participant
        internal set

    val simulcasted: Boolean get() = false
}

class LocalTrackPublication(
    sid: String,
    track: Track,
    source: Track.Source,
    participant: Participant,
) : TrackPublication(sid, track.name, track.kind, source, track, participant) {
    /** Mutes or unmutes the local track; a muted track is disabled. */
    fun setMuted(muted: Boolean) {
        this.muted = muted
        track?.enabled = !muted
    }
}

class RemoteTrackPublication(
    sid: String,
    name: String,
    kind: Track.Kind,
    source: Track.Source,
    participant: Participant,
) : TrackPublication(sid, name, kind, source, null, participant) {
    /** Whether the local participant wants this track. */
    var subscribed: Boolean = true
        private set

    val isSubscribed: Boolean get() = subscribed && track != null

    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
    }

    /** Mutes as the remote side reports it. */
    fun setMuted(muted: Boolean) {
        this.muted = muted
    }
}
