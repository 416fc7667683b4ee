package app.push

/** A push provider (FCM and the like) whose token listeners are told of new tokens. */
interface PushService
