package com.jalrivan.app

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.StrictMode
import android.util.Log

import androidx.fragment.app.d_2
import androidx.lifecycle.y_2

import app.core.AppState
import app.core.GeneratedApplication

import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.database.JalrivanDatabase
import com.jalrivan.app.helper.AppLifecycleListener
import com.moengage.core.MoEngage
import com.moengage.core.internal.initialisation.e
import com.moengage.core.internal.lifecycle.r_2
import com.moengage.core.internal.u_2
import com.moengage.core.internal.z_2

import dd.s_2

import ed.c_2

import ib.b_2

import java.io.File
import java.util.Collections
import java.util.Random

import jo.f_2

import app.ui2.n_2

import notification.AppComponent
import notification.PushListener

import player.ViewBindings

class JalrivanApplication : GeneratedApplication() {
    val falseValue: Boolean = false

    var flag: Boolean = falseValue
    private var database: JalrivanDatabase? = null

    val components: ArrayList<Any> = ArrayList()
    val componentCache: HashMap<Class<*>, Collection<*>> = HashMap()

    lateinit var posts: MutableList<PostAttachment>
    lateinit var drafts: MutableList<PostAttachment>
    lateinit var savedPosts: MutableList<PostAttachment>

    var playerConfig: c_2.a_2? = null
    var userAgent: String? = null

    var random: Random? = null

    lateinit var pendingQueue: ArrayList<Any>

    init {
        // The instance is published at construction, before attachBaseContext and onCreate, so
        // companion lookups work during early startup.
        sInstance = this
        Handler()
    }

    /**
     * The filtered view is built once per type and cached, including an empty one, so components
     * added after the first request for a type never appear in it.
     */
    fun <T : AppComponent> getComponentsOfType(type: Class<T>): Collection<T> {
        var collection = componentCache[type] as Collection<T>?
        if (collection == null) {
            val list = ArrayList<T>()
            for (component in components) {
                if (type.isInstance(component)) {
                    list.add(component as T)
                }
            }
            // Callers get a read-only view, so the cached list cannot be changed through what is
            // returned.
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
        val lock: Any = Any()
        var sInstance: JalrivanApplication? = null
    }

    fun getDatabase(): JalrivanDatabase? {
        // Built lazily under the shared lock so concurrent callers all receive the same database
        // object.
        synchronized(lock) {
            if (database == null) {
                val builder = n_2.a_2(
                    this,
                    JalrivanDatabase::class.java,
                    "Jalrivan"
                )
                builder.h = true
                builder.i = false
                builder.j = true
                database = builder.b()
            }

            return database
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        Log.i("MultiDex", "Installing application")
        // When the VM already supports multidex, patching is skipped.
        if (h3.a_2.b) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.")
        } else {
            try {
                val applicationInfo: ApplicationInfo? = try {
                    getApplicationInfo()
                } catch (exception: RuntimeException) {
                    Log.w(
                        "MultiDex",
                        "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                        exception
                    )
                    null
                }
                // Without ApplicationInfo, as on a test Context, startup continues without
                // patching.
                if (applicationInfo == null) {
                    Log.i(
                        "MultiDex",
                        "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled."
                    )
                    return
                }
                h3.a_2.b(this, File(applicationInfo.sourceDir), File(applicationInfo.dataDir))
            } catch (exception: Exception) {
                Log.e("MultiDex", "MultiDex installation failure", exception)
                // Any installation failure aborts startup rather than letting the app run with
                // classes unavailable.
                throw RuntimeException("MultiDex installation failed (" + exception.message + ").")
            }
            Log.i("MultiDex", "install done")
        }
    }

    override fun onCreate() {
        super.onCreate()
        val cache = ed.q_2(
            File(cacheDir, "exoplayer"),
            ed.n_2(), b_2(this)
        )

        val upstreamFactory = s_2.a_2()
        upstreamFactory.b = userAgent
        val cacheFactory = c_2.a_2()
        cacheFactory.a = cache
        cacheFactory.c = upstreamFactory
        cacheFactory.d = 2
        playerConfig = cacheFactory

        AppState.firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        ViewBindings.evictor = ed.n_2()
        ViewBindings.databaseProvider = b_2(this)
        ViewBindings.simpleCache = ed.q_2(
            File(cacheDir, "media"),
            ViewBindings.evictor!!, ViewBindings.databaseProvider!!
        )

        // MoEngage configuration and default instance initialisation
        val initConfig = com.moengage.core.internal.initialisation.a_2()
        val notificationConfig = ao.j_2(R.drawable.ic_app_logo, 0, R.color.black, true)
        initConfig.d.b = notificationConfig
        val pushOption = ao.c_2(false)
        initConfig.d.d = pushOption
        initConfig.b = 3
        val initialisationHandler = MoEngage.a
        synchronized(initialisationHandler.a) {
            val context = getApplicationContext()
            // Flag value 2 is ApplicationInfo.FLAG_DEBUGGABLE, so this is true only for debuggable
            // builds.
            c7.a_2.f0 = (context.applicationInfo.flags and 2) != 0
            check(!"MOENGAGE_APP_ID".isBlank()) { "App-Id is empty, SDK cannot be initialised." }
            if ("MOENGAGE_APP_ID".isBlank()) {
                throw IllegalStateException("App-id cannot be blank.")
            }
            // Debuggable builds register under a "_DEBUG"-prefixed id, while the instance metadata
            // below keeps the unprefixed id.
            val appId = if (c7.a_2.f0) {
                "_DEBUG" + "MOENGAGE_APP_ID"
            } else {
                "MOENGAGE_APP_ID"
            }
            initConfig.a = appId
            val instanceMeta = ko.k_2("MOENGAGE_APP_ID")
            val remoteConfig = com.moengage.core.internal.remoteconfig.b_2.a()
            val sdkInstance = ko.q_2(instanceMeta, initConfig, remoteConfig)
            if (!z_2.a(sdkInstance)) {
                f_2.a_2.b(0, com.moengage.core.internal.initialisation.b_2(initialisationHandler, sdkInstance), 3)
            } else {
                u_2.d(sdkInstance).a(this)
                r_2.d(this)
                val loadConfiguration = d_2(6, initialisationHandler, context, sdkInstance)
                sdkInstance.e.c(
                    com.moengage.core.internal.executor.a_2("LOAD_CONFIGURATION_FROM_DISK", true, loadConfiguration)
                )
                try {
                    f_2.b(sdkInstance.d, 3, com.moengage.core.internal.initialisation.c_2(initialisationHandler, sdkInstance), 2)
                    f_2.b(sdkInstance.d, 3, com.moengage.core.internal.initialisation.d_2(initialisationHandler), 2)
                } catch (exception: Exception) {
                    // Failures from these two calls are handed to the SDK's logger instead of
                    // propagating, so onCreate continues.
                    sdkInstance.d.a(1, exception, e(initialisationHandler))
                }
            }
        }

        // Make sure the push helper singleton exists
        if (com.moengage.pushbase.b_2.b == null) {
            synchronized(com.moengage.pushbase.b_2::class.java) {
                // The field is read again inside the lock so that two threads racing past the
                // outer check create only one helper.
                val existing = com.moengage.pushbase.b_2.b
                com.moengage.pushbase.b_2.b = existing ?: com.moengage.pushbase.b_2()
            }
        }

        val pushListener = PushListener()
        val defaultInstance = z_2.c
        // The listener is attached only when a default SDK instance exists, otherwise push
        // callbacks go unhandled.
        if (defaultInstance != null) {
            com.moengage.pushbase.internal.d_2.a(defaultInstance).a = pushListener
        }

        // Switch the default night mode and reapply it to the live delegates
        if (f.e.b != 1) {
            // The value is only written and reapplied when it changes; delegates held by cleared
            // references come back null and are skipped.
            f.e.b = 1
            synchronized(f.e.w) {
                for (reference in f.e.s) {
                    val delegate = reference.get()
                    delegate?.d()
                }
            }
        }

        // Registers for process-wide lifecycle events, so the listener lives as long as the
        // process.
        y_2.F.o.a(AppLifecycleListener(this))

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

        userAgent = ("Jalrivan/$version (Linux;Android " + android.os.Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.18.2")

        val oldPolicy = StrictMode.getThreadPolicy()
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(oldPolicy)
            .permitDiskWrites()
            .build())

        StrictMode.setThreadPolicy(oldPolicy)

        // These lists are created only at the end of onCreate; reading them earlier throws
        // UninitializedPropertyAccessException.
        drafts = ArrayList()
        savedPosts = ArrayList()

        posts = ArrayList()
        pendingQueue = ArrayList()
    }

    override fun onTerminate() {
        super.onTerminate()
    }
}
