package app.follow2

/**
 * The save-details POST NetworkNotificationFragment.onRequestAction sends: StatusCodeJsonRequest,
 * which also hands 204 to the callback, as FollowResponseRunnable expects.
 */
typealias Moderator = StatusCodeJsonRequest
