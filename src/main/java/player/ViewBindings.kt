package player

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import playback.bindPlayer
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

/** The media cache the application builds at start, with the evictor and database it uses. */
object ViewBindings {
    var evictor: CacheEvictor? = null
    var databaseProvider: DatabaseProvider? = null
    var simpleCache: SimpleCache? = null

    /** A video cell's quality button: with [showChooser] the heights of [player]'s video tracks are offered (playback.bindPlayer). */
    @JvmStatic
    fun bindPlayer(context: Context, player: ExoPlayer?, showChooser: Boolean) = context.bindPlayer(player, showChooser)
}
