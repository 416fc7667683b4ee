package player

import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

/** The media cache the application builds at start, with the evictor and database it uses. */
object ViewBindings {
    var evictor: CacheEvictor? = null
    var databaseProvider: DatabaseProvider? = null
    var simpleCache: SimpleCache? = null
}
