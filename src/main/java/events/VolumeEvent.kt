package events

/**
 * Posted on EventBus when a snippet's sound button is tapped: [volume] is the snippets' shared
 * volume before the tap, so 1 (audible) makes the cells mute and anything else unmutes them.
 */
class VolumeEvent(@JvmField val volume: Float)
