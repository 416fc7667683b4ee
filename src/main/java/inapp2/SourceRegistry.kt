package inapp2

/** The sources registered for in-app content; each [Entry] holds a resource released when the entry is dropped. */
class SourceRegistry {
    fun interface Resource {
        fun release()
    }

    class Entry(@JvmField val resource: Resource)
}
