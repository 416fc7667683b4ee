// Stand-in: ExoPlayer's cue group (text.CueGroup) under the name the app's merged code uses.
package captions

typealias CaptionGroup = com.google.android.exoplayer2.text.CueGroup
