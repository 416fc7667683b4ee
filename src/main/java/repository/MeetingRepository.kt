package repository

/**
 * A meeting screen's handle on the meeting back end [api]; [kind] tells the two roles apart
 * (0 the meetings, 1 the users).
 */
class MeetingRepository(@JvmField val api: domain.MeetingRepository, @JvmField val kind: Int)
