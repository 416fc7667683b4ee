package util

import io.livekit.android.room.participant.Participant

/** A privileged participant is one allowed to publish (a speaker or the host). */
fun Participant.isPrivileged(): Boolean = hasFlagSet()
