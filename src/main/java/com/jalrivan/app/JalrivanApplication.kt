/*
 * Sets up process-wide services at startup: a disk-backed media cache that feeds HTTP data sources
 * to the player, analytics and push SDKs, lifecycle observers, in-memory post lists and a calls
 * SDK. The constructor stores the instance in a static field, so other code reaches it through
 * getInstance. The Room database is built lazily, under a shared lock, on the first read of
 * database. getComponentsOfType filters components by class and caches the result for each type,
 * so components must be complete before a type is first looked up.
 */
package com.jalrivan.app

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.StrictMode
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.room.Room

import app.core.ActivityTrackingCallbacks
import app.core.AppState
import app.core.GeneratedApplication

import com.appsflyer.AppsFlyerLib
import com.beldetro.pro.rtc.core.BeldeTroCalls
import com.beldetro.pro.rtc.core.CallAppSettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.database.JalrivanDatabase
import com.jalrivan.app.helper.AppLifecycleListener
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.moengage.core.MoEngage
import com.moengage.core.config.NotificationConfig
import com.moengage.pushbase.MoEPushHelper

import java.io.File
import java.util.Collections
import java.util.Random

import notification.AppComponent
import notification.PushListener

import player.ViewBindings

class JalrivanApplication : GeneratedApplication() {
    val falseValue: Boolean = false

    @JvmField
    var flag: Boolean = falseValue
    /**
     * Backing field for database; it stays null until the first read and is written only while
     * holding lock.
     */
    private var databaseInstance: JalrivanDatabase? = null

    /**
     * Scanned by getComponentsOfType; anything added after a type's first lookup is missed for
     * that type, because its cached result is returned instead.
     */
    val components: ArrayList<Any> = ArrayList()
    /**
     * Maps each requested class to the unmodifiable filtered view built from components; this
     * class never removes entries.
     */
    val componentCache: HashMap<Class<*>, Collection<*>> = HashMap()

    /**
     * These lateinit lists are assigned empty in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var posts: MutableList<PostAttachment>
    lateinit var drafts: MutableList<PostAttachment>
    lateinit var savedPosts: MutableList<PostAttachment>

    /**
     * Assigned in onCreate, and cacheDataSourceFactory returns this same factory, so reading
     * either one before onCreate throws.
     */
    lateinit var playerConfig: CacheDataSource.Factory

    /** The players' data sources, read through the media cache ([playerConfig]). */
    val cacheDataSourceFactory: CacheDataSource.Factory
        get() = playerConfig
    /**
     * Null until onCreate builds it from the package version.
     */
    var userAgent: String? = null

    @JvmField
    var random: Random? = null

    /** FileUtils (Java) reads [random] as a field and SaveMessageHandler (Java) through these. */
    fun getRandom(): Random? = random

    fun setRandom(value: Random?) {
        random = value
    }

    lateinit var pendingQueue: ArrayList<PostAttachment>

    init {
        // Each construction overwrites the static instance, so getInstance returns the most
        // recently constructed application.
        sInstance = this
        Handler()
    }

    /**
     * For example, if components holds A, B and C and only A and C are instances of type, the
     * first call returns a view of [A, C] and later calls return that cached view without
     * rescanning.
     */
    fun <T : AppComponent> getComponentsOfType(type: Class<T>): Collection<T> {
        // The unchecked cast relies on each entry having been stored under the class it was
        // filtered by.
        var collection = componentCache[type] as Collection<T>?
        if (collection == null) {
            val list = ArrayList<T>()
            for (component in components) {
                if (type.isInstance(component)) {
                    list.add(component as T)
                }
            }
            // Wrapped so callers cannot change the cached list shared by later lookups.
            val unmodifiable: Collection<T> = Collections.unmodifiableCollection(list)
            collection = unmodifiable
            componentCache[type] = unmodifiable
        }
        return collection
    }

    companion object {
        var restarted: Boolean = false
        var debugEnabled: Boolean = false

        @JvmStatic
        fun getInstance(): JalrivanApplication {
            // Throws if read before any JalrivanApplication has been constructed.
            return sInstance ?: throw IllegalStateException()
        }
        /**
         * Guards databaseInstance, so that concurrent first reads of database build only one Room
         * instance.
         */
        val lock: Any = Any()
        var sInstance: JalrivanApplication? = null
    }

    val database: JalrivanDatabase
        get() {
            // The null check and the build happen in the same synchronized block; checking outside
            // it could let two threads each build a database.
            synchronized(lock) {
                val existing = databaseInstance
                if (existing != null) {
                    return existing
                }
                // allowMainThreadQueries permits queries on the main thread;
                // fallbackToDestructiveMigration recreates the tables when no migration covers a
                // schema change, losing stored rows.
                val built = Room.databaseBuilder(
                    this,
                    JalrivanDatabase::class.java,
                    "Jalrivan"
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
                databaseInstance = built
                return built
            }
        }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs the secondary dex files unless the VM already supports multidex. On a test
        // Context without ApplicationInfo, startup continues without patching; an installation
        // failure aborts startup rather than letting the app run with classes unavailable.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // The player cache lives under cacheDir/exoplayer with a NoOpCacheEvictor, so entries are
        // never evicted; it uses a different folder from the media cache, because ExoPlayer
        // refuses two SimpleCache instances on one folder.
        val cache = SimpleCache(
            File(cacheDir, "exoplayer"),
            NoOpCacheEvictor(), StandaloneDatabaseProvider(this)
        )

        val upstreamFactory = DefaultHttpDataSource.Factory()
        // userAgent is still null at this point; the built string is set again further down.
        upstreamFactory.setUserAgent(userAgent)
        val cacheFactory = CacheDataSource.Factory()
        cacheFactory.setCache(cache)
        cacheFactory.setUpstreamDataSourceFactory(upstreamFactory)
        // When reading from the cache fails, data is fetched from the upstream HTTP source
        // instead.
        cacheFactory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        playerConfig = cacheFactory

        AppState.firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        ViewBindings.evictor = NoOpCacheEvictor()
        ViewBindings.databaseProvider = StandaloneDatabaseProvider(this)
        // Kept on ViewBindings so other code can share this second cache in the media folder.
        ViewBindings.simpleCache = SimpleCache(
            File(cacheDir, "media"),
            ViewBindings.evictor!!, ViewBindings.databaseProvider!!
        )

        // MoEngage configuration and default instance initialisation. The SDK registers debuggable
        // builds under a "_DEBUG"-prefixed id and refuses a blank App-Id.
        val notificationConfig = NotificationConfig(R.drawable.ic_app_logo, 0, R.color.black, true)
        val moEngage = MoEngage.Builder(this, "MOENGAGE_APP_ID")
            .configureNotificationMetaData(notificationConfig)
            .build()
        MoEngage.initialiseDefaultInstance(moEngage)

        // Push callbacks go to the app's listener.
        val pushListener = PushListener()
        MoEPushHelper.getInstance().registerMessageListener(pushListener)

        // Switch the default night mode off; live delegates reapply it when it changes.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener(this))
        registerActivityLifecycleCallbacks(ActivityTrackingCallbacks())

        // Initialised with the dev key from resources and no conversion listener, then started;
        // start follows init.
        com.appsflyer.AppsFlyerLib.getInstance().init(getString(R.string.af_dev_key), null, this)
        com.appsflyer.AppsFlyerLib.getInstance().start(this)

        val info: PackageInfo
        // Stays "?" when the package lookup fails, and the user agent then carries "Jalrivan/?".
        var version: String? = "?"
        try {
            info = this.packageManager.getPackageInfo(this.packageName, 0)
            version = info.versionName
        } catch (ignored: PackageManager.NameNotFoundException) {
        }

        // For example, versionName "1.2" on Android 13 gives "Jalrivan/1.2 (Linux;Android 13)
        // ExoPlayerLib/2.18.2".
        userAgent = ("Jalrivan/$version (Linux;Android " + android.os.Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.18.2")
        // Applied to the same upstream factory held by playerConfig, replacing the null agent it
        // was given earlier.
        upstreamFactory.setUserAgent(userAgent)

        val oldPolicy = StrictMode.getThreadPolicy()
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(oldPolicy)
            .permitDiskWrites()
            .build())

        StrictMode.setThreadPolicy(oldPolicy)

        // These assignments satisfy the lateinit declarations before any other code can read the
        // lists.
        drafts = ArrayList()
        savedPosts = ArrayList()

        posts = ArrayList()
        pendingQueue = ArrayList()

        // The calls SDK asks to be initialised here, before any of its calls (BeldeTroCalls' own error text).
        BeldeTroCalls.init(this, CallAppSettings("jalrivan", "in"), object : BeldeTroCalls.CallbackListener<String>() {
            // Both callbacks are empty, so the outcome of initialising the calls SDK, including
            // any error, is ignored.
            override fun onSuccess(result: String) {}
            override fun onError(e: com.beldetro.pro.rtc.exceptions.BeldeTroException) {}
        })
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
