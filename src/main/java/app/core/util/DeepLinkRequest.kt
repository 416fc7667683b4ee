/*
 * Three untyped slots take their meaning from kind, which the chosen constructor sets. Kind 0
 * holds a uri, action and mime type for printing; kind 1 holds a reference counter with strong and
 * weak memory caches for readFromMemoryCache; kind 2 holds a Context from which imageLoader lazily
 * builds a loader; kind 3 holds read-only rules and macros. The cache and loader methods cast the
 * slots without checks, so they need the matching kind.
 */
package app.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import coil.memory.StrongMemoryCache
import coil.memory.WeakMemoryCache
import coil.memory.g_2
import coil.memory.i_2
import events.EventSink
import imageloader.ImageLoaderBuilder
import imageloader.ImageLoaderImpl
import startup.AppInitializer
import v4.ReferenceCounter
import java.util.Collections

public class DeepLinkRequest {
    // Selects the role this instance plays and how toString() formats it.
    @JvmField
    public var kind: Int = 0

    @JvmField
    public var primary: Any? = null

    @JvmField
    public var secondary: Any? = null

    @JvmField
    public var tertiary: Any? = null

    public constructor(
        uri: Uri?, action: String?, mimeType: String?
    ) {
        primary = uri
        secondary = action
        tertiary = mimeType
    }

    public constructor(intent: Intent) : this(intent.data, intent.action, intent.type) {
    }

    public constructor(context: Context?) {
        kind = 2
        secondary = context
    }

    fun readFromMemoryCache(key: g_2?): i_2.a_2? {
        key ?: return null
        // Checks the strong cache first and the weak cache only on a miss.
        val value = (secondary as StrongMemoryCache).c(key) ?: (tertiary as WeakMemoryCache).c(key)
        // Only a hit increments the counter, keyed by value.b().
        if (value != null) {
            (primary as ReferenceCounter).increment(value.b())
        }
        return value
    }

    public val imageLoader: ImageLoaderImpl?
        get() {
            // Locking on this lets only the first caller build the loader; later calls find
            // primary set and return the stored tertiary.
            synchronized(this) {
                if (primary == null) {
                    val builder = ImageLoaderBuilder.getInstance(secondary as Context?)
                    // The builder in primary doubles as the built-once flag checked above.
                    primary = builder
                    builder.register(AppInitializer())
                    (primary as ImageLoaderBuilder).let {
                        synchronized(it) {
                            tertiary =
                                ImageLoaderImpl((it.hitChildren as EventSink?)).apply {
                                    initialize()
                                }
                        }
                    }
                }
            }

            return tertiary as ImageLoaderImpl?
        }

    override fun toString(): String {
        return when (kind) {
            // Only non-null slots are printed, so a uri alone gives NavDeepLinkRequest{ uri=... }.
            0 -> buildString {
                append("NavDeepLinkRequest{")
                if (primary != null) {
                    append(" uri=").append(primary.toString())
                }
                if (secondary != null) {
                    append(" action=").append(secondary.toString())
                }
                if (tertiary != null) {
                    append(" mimetype=").append(tertiary.toString())
                }
                append(" }")
            }

            // The resource version in secondary is left out.
            3 -> "Rules: ${primary}\n  Macros: ${tertiary}"

            else -> super.toString()
        }
    }

    constructor(
        referenceCounter: ReferenceCounter,
        strongMemoryCache: StrongMemoryCache,
        weakMemoryCache: WeakMemoryCache
    ) {
        kind = 1
        primary = referenceCounter
        secondary = strongMemoryCache
        tertiary = weakMemoryCache
    }

    constructor(
        rules: List<*>, macros: Map<*, *>, resourceVersion: String?
    ) {
        kind = 3
        // These are read-only views, so the caller's later changes to the collections still show
        // through.
        primary = Collections.unmodifiableList(rules)
        tertiary = Collections.unmodifiableMap(macros)
        secondary = resourceVersion
    }

    /**
     * Parameters are named after their slots, so the first argument lands in secondary.
     */
    constructor(secondary: String?, tertiary: String?, primary: String?) {
        kind = 5
        this.secondary = secondary
        this.tertiary = tertiary
        this.primary = primary
    }
}
