package app.state

/**
 * The local participant's standing in a meeting: not (yet) admitted, admitted (left the waiting
 * room) or turned away by the host.
 */
sealed class ParticipantStatus {
    class Disconnected : ParticipantStatus()
    object LocalParticipantLeft : ParticipantStatus()
    object RequestRejected : ParticipantStatus()
}
