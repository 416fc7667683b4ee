package util

/** ExoPlayer's event flag set, under the name the merged listener code uses. */
typealias Flags = com.google.android.exoplayer2.util.FlagSet
