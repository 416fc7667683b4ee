package analytics

/** Listens to a player's analytics events (ExoPlayer's AnalyticsListener); events reach it through the player's listener set. */
interface PlaybackListener
