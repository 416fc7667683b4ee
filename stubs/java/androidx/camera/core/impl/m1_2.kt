// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core.impl

/** A capture request's tag bundle (CameraX's TagBundle): a read-only map of tags. */
open class m1_2(tags: Map<String, Any?>) {
    internal val tagMap: MutableMap<String, Any?> = LinkedHashMap(tags)

    /** The tag stored under [key], or null. */
    fun a(key: String): Any? = tagMap[key]

    /** The keys of all tags. */
    fun b(): Set<String> = tagMap.keys
}
