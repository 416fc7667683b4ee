package repository

/**
 * A meeting screen's handle on the meeting back end [api] for transcriptions, room edits and room
 * services; [kind] tells the roles apart (0 edits, 1 room services, 2 transcriptions).
 */
class TranscriptionRepository(@JvmField val api: domain.MeetingRepository, @JvmField val kind: Int)
