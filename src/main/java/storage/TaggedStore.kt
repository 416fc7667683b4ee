package storage

import android.content.Context
import android.content.SharedPreferences
import android.util.SparseArray
import android.util.SparseBooleanArray
import app.core2.SdkInstance
import buffers.ScratchBuffer
import com.facebook.react.uimanager.y_2
import handlers.AppEventHandler
import instances.InstanceConfig
import masks.MaskSpec
import org.json.JSONObject
import request.RequestMeta

/**
 * One holder with three untyped slots whose types depend on kind. Each method casts the slots to
 * the types its constructor stored, so calling it on another kind throws ClassCastException.
 */
class TaggedStore {
    // Selects which of the stored roles the three slots play
    @JvmField
    val kind: Int
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    var third: Any?

    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 2 holds a list, a map and an empty string for getnumber. Kind 3 holds two scratch
     * buffers of 1024 and 8192. Any other kind holds the view registry arrays plus the event
     * handler.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 2) {
            if (kind != 3) {
                first = SparseArray<y_2>()
                second = SparseBooleanArray()
                third = AppEventHandler(0)
            } else {
                first = null
                second = ScratchBuffer(1024)
                third = ScratchBuffer(8192)
            }
        } else {
            first = ArrayList<Any?>()
            second = HashMap<Any?, Any?>()
            third = ""
        }
    }

    /**
     * Kind 0 builds one path animation and one opacity animation per mask, each at the same index
     * as its mask.
     */
    constructor(masks: List<MaskSpec>) {
        kind = 0
        third = masks
        first = ArrayList<Any?>(masks.size)
        second = ArrayList<Any?>(masks.size)
        for (i in 0 until masks.size) {
            @Suppress("UNCHECKED_CAST")
            (first as MutableList<Any?>).add(PathAnimation(masks[i].pathValue.keyframes as List<*>))
            @Suppress("UNCHECKED_CAST")
            (second as MutableList<Any?>).add(masks[i].opacityValue.createAnimation())
        }
    }

    constructor(context: Context, instanceMeta: SdkInstance) {
        kind = 6
        first = context
        second = instanceMeta
        // The default instance uses the base file name. Other instances get the name suffixed with
        // their id, so their values stay apart.
        third = context.getSharedPreferences(
            if (instanceMeta.isDefaultInstance) "pref_moe" else "pref_moe_" + instanceMeta.instanceId,
            Context.MODE_PRIVATE
        )
    }

    constructor(deviceInfo: JSONObject, requestMeta: RequestMeta?, queryParams: JSONObject) {
        kind = 5
        first = deviceInfo
        second = requestMeta
        third = queryParams
    }

    constructor(title: String, message: String, summary: String) {
        kind = 8
        first = title
        second = message
        third = summary
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return (third as SharedPreferences).getLong(key, defaultValue)
    }

    /**
     * Fails unless called on the main thread, checked before the lookup.
     */
    fun getViewManager(tag: Int): y_2? {
        (third as AppEventHandler).ensureMainThread()
        return (first as SparseArray<*>).get(tag) as y_2?
    }

    fun getString(key: String, defaultValue: String): String? {
        return (third as SharedPreferences).getString(key, defaultValue)
    }

    fun isRootView(tag: Int): Boolean {
        (third as AppEventHandler).ensureMainThread()
        return (second as SparseBooleanArray).get(tag)
    }

    /**
     * apply() writes to disk in the background; reads in this process see the new value at once.
     */
    fun saveBoolean(key: String, value: Boolean) {
        (third as SharedPreferences).edit().putBoolean(key, value).apply()
    }

    fun saveInt(key: String, value: Int) {
        (third as SharedPreferences).edit().putInt(key, value).apply()
    }

    /**
     * Argument order differs from the other setters: value comes before key.
     */
    fun saveLong(value: Long, key: String) {
        (third as SharedPreferences).edit().putLong(key, value).apply()
    }

    fun saveString(key: String, value: String) {
        (third as SharedPreferences).edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        (third as SharedPreferences).edit().remove(key).apply()
    }

    fun removeRootTag(rootViewTag: Int) {
        (third as AppEventHandler).ensureMainThread()
        // Tag -1 returns silently, but any other unregistered tag throws.
        if (rootViewTag == -1) {
            return
        }
        val rootTags = second as SparseBooleanArray
        if (!rootTags.get(rootViewTag)) {
            throw com.facebook.react.uimanager.e("View with tag $rootViewTag is not registered as a root view")
        }
        (first as SparseArray<*>).remove(rootViewTag)
        rootTags.delete(rootViewTag)
    }

    fun updateRoot(shouldReplaceRepository: InstanceConfig) {
        // Entries are keyed by instance_name. A missing value throws NullPointerException, and an
        // existing key is overwritten.
        val sdkAccountId = shouldReplaceRepository.values["instance_name"]!!.toString()
        @Suppress("UNCHECKED_CAST")
        (second as MutableMap<String, InstanceConfig>)[sdkAccountId] = shouldReplaceRepository
    }

    fun getnumber(): androidx.navigation.i_2 {
        return androidx.navigation.i_2(first as List<*>, second as Map<*, *>, third as String)
    }

    override fun toString(): String {
        return when (kind) {
            8 -> "NotificationText(title='${first as String?}', message='${second as String?}', summary='${third as String?}')"
            else -> super.toString()
        }
    }
}
