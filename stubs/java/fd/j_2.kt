// Stand-in: ExoPlayer's FlagSet under its shrunk name (package `fd`): the served class itself.
package fd

typealias j_2 = com.google.android.exoplayer2.util.FlagSet
