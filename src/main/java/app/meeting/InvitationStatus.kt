package app.meeting

/** An invitee's answer to a meeting invitation; its name is what the meeting service stores. */
enum class InvitationStatus {
    ACCEPTED,
    REJECTED,
    TENTATIVE,
}
