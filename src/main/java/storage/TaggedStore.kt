/*
 * Holds a kind code and three untyped slots whose meaning depends on the constructor used. Kind 3
 * holds two scratch buffers. Kind 6 holds a context, an SDK instance and that instance's
 * SharedPreferences. Kind 8 holds notification title, message and summary texts. The preference
 * accessors cast the third slot to SharedPreferences, so they work only when it holds one, as the
 * kind-6 constructor arranges. Otherwise they throw ClassCastException. Writes use apply, so they
 * are committed asynchronously.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import app.core2.SdkInstance
import buffers.ScratchBuffer

internal class TaggedStore {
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
     * Kind 3 holds two scratch buffers of 1024 and 8192.
     */
    constructor(kind: Int) {
        this.kind = kind
        first = null
        second = ScratchBuffer(1024)
        third = ScratchBuffer(8192)
    }

    constructor(context: Context, instanceMeta: SdkInstance) {
        kind = 6
        first = context
        second = instanceMeta
        // The default instance uses the file pref_moe, and any other instance appends its id, so
        // id abc gives pref_moe_abc. This keeps each instance's preferences apart.
        third = context.getSharedPreferences(
            if (instanceMeta.isDefaultInstance) "pref_moe" else "pref_moe_" + instanceMeta.instanceId,
            Context.MODE_PRIVATE
        )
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

    fun getString(key: String, defaultValue: String): String? {
        return (third as SharedPreferences).getString(key, defaultValue)
    }

    fun saveBoolean(key: String, value: Boolean) {
        (third as SharedPreferences).edit().putBoolean(key, value).apply()
    }

    fun saveInt(key: String, value: Int) {
        (third as SharedPreferences).edit().putInt(key, value).apply()
    }

    /**
     * Unlike the other savers, this one takes the value before the key.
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

    override fun toString(): String {
        return when (kind) {
            // Only kind 8 gets a readable form; a null slot is printed as null.
            8 -> "NotificationText(title='${first as String?}', message='${second as String?}', summary='${third as String?}')"
            else -> super.toString()
        }
    }
}
