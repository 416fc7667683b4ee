// Stand-in: ExoPlayer's event flag set (util.FlagSet) under the name the app's merged code uses.
package playback

typealias Flags = com.google.android.exoplayer2.util.FlagSet
