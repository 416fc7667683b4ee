package app.playback

/** A consumer of the values a stream hands on, as MultiCallback names it. */
typealias ValueConsumer = listeners.ValueConsumer
