package app.storage3

import android.content.ContentValues
import android.content.Context
import com.moengage.core.internal.storage.database.a_2
import com.moengage.core.internal.storage.database.b_2
import com.moengage.core.internal.storage.database.c_2
import com.moengage.core.internal.storage.database.r_2
import executor.TaskExecutor
import listeners.Listener
import log.Logger
import app.core2.SdkInstance

/**
 * Each constructor fills the same four Any? fields with different kinds of object, so each method
 * casts to the kind it expects.
 */
class DatabaseManager {
    @JvmField
    val context: Any?

    @JvmField
    val sdkInstance: Any?

    @JvmField
    val storageHelper: Any?

    @JvmField
    val dbWrapper: Any?

    constructor(context: Context, sdkInstance: SdkInstance) {
        this.context = context
        this.sdkInstance = sdkInstance
        val instanceMeta = sdkInstance.instanceMeta
        // The default instance uses the plain table name, and other instances prefix their
        // instanceId so each keeps separate storage.
        val tableName = if (instanceMeta.isDefaultInstance) {
            "MOEInteractions"
        } else {
            instanceMeta.instanceId + "MOEInteractions_"
        }
        storageHelper = r_2(context, sdkInstance, tableName)
        // dbWrapper wraps the helper built on the line above, so the helper must be created first.
        dbWrapper = c_2(storageHelper as r_2)
    }

    constructor(context: Context, taskExecutor: TaskExecutor) {
        val applicationContext = context.applicationContext
        // The trackers get the application context, not the caller's context.
        this.context = BatteryChargingTracker(applicationContext, taskExecutor)
        sdkInstance = BatteryNotLowTracker(applicationContext, taskExecutor)
        storageHelper = NetworkStateTracker(applicationContext, taskExecutor)
        dbWrapper = StorageNotLowTracker(applicationContext, taskExecutor)
    }

    // Here dbWrapper only serves as the lock object
    constructor(value: Any?, extra: Any?, listener: Listener?) {
        dbWrapper = Any()
        sdkInstance = value
        storageHelper = extra
        context = listener
    }

    fun insertInApps(data: ArrayList<ContentValues>?) {
        val adapter = dbWrapper as c_2
        try {
            // A null list throws inside the try and is only logged. A failed insert stops the
            // loop, but rows inserted before it stay.
            for (values in data!!) {
                adapter.a("INAPP_V3", values)
            }
        } catch (e: Exception) {
            Logger.Companion.print(1, e, a_2(adapter))
        }
    }

    /**
     * Returns the number of rows deleted, or -1 if the delete threw.
     */
    fun clearTable(tableName: String?): Int {
        val adapter = dbWrapper as c_2
        var deleted: Int
        try {
            deleted = adapter.a.writableDatabase.delete(tableName, null, null)
        } catch (e: Exception) {
            Logger.Companion.print(1, e, b_2(adapter))
            deleted = -1
        }
        return deleted
    }

    fun insert(tableName: String, contentValues: ContentValues): Long {
        return (dbWrapper as c_2).a(tableName, contentValues)
    }

    fun getLock(): Any? {
        // Blocks until no other thread holds the dbWrapper monitor, then returns sdkInstance.
        synchronized(dbWrapper!!) {
        }
        return sdkInstance
    }

    companion object {

        @JvmField
        var instance: DatabaseManager? = null

        @JvmStatic
        fun getInstance(context: Context, taskExecutor: TaskExecutor): DatabaseManager {
            // The class lock means only one instance is ever created. Later calls return it and
            // ignore their arguments.
            synchronized(DatabaseManager::class.java) {
                if (instance == null) {
                    instance = DatabaseManager(context, taskExecutor)
                }
                return instance!!
            }
        }

        @JvmStatic
        fun instantiate(value: Any?, extra: Any?, listener: Listener?) {
            DatabaseManager(value, extra, listener)
        }
    }
}
