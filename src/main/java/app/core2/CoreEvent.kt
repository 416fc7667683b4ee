package app.core2

/** The SDK's tracked event, as the merged event-tracking code names it. */
typealias CoreEvent = Event
