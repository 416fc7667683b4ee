package app.roundtable

/**
 * The side panel of the round table room that the participant opened last.
 */
enum class ParticipantEvent {
    STAR_MESSAGE,
    MUTED_AUDIENCE
}
