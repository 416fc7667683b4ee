package util

import app.util5.AppUtils
import io.livekit.android.room.participant.Participant

/** True when the participant is on stage as a wildcard. */
fun isWildcard(participant: Participant): Boolean = AppUtils.isWildcard(participant)
