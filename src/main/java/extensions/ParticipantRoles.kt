package extensions

import app.social.UserRole
import app.util5.AppUtils
import io.livekit.android.room.participant.Participant

/** The room's host: its owner or its moderator (roles compare ignoring case). */
fun Participant.isHost(): Boolean {
    val role = AppUtils.getRole(this)
    return role.equals(UserRole.OWNER.key, true) || role.equals(UserRole.MODERATOR.key, true)
}

/** True while the participant has a track published (audio, camera or screen). */
fun Participant.isStreaming(): Boolean = trackPublications.isNotEmpty()
