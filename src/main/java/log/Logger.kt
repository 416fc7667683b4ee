package log

import android.util.Log

/**
 * The app's debug log: a thin layer over [android.util.Log] in the style of Timber. Messages may
 * carry `%s`/`%d` format arguments; a throwable, when given, comes first.
 */
object Logger {

    private const val DEFAULT_TAG = "Jalrivan"

    /** A logger that writes under one tag, from [tag]. */
    class Tagged internal constructor(private val tag: String) {
        fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, tag, null, message, args)
        fun i(message: String?, vararg args: Any?) = write(Log.INFO, tag, null, message, args)
        fun w(message: String?, vararg args: Any?) = write(Log.WARN, tag, null, message, args)
        fun e(message: String?, vararg args: Any?) = write(Log.ERROR, tag, null, message, args)
        fun e(t: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, tag, t, message, args)
        fun error(message: String?, vararg args: Any?) = write(Log.ERROR, tag, null, message, args)
    }

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, DEFAULT_TAG, null, message, args)

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, DEFAULT_TAG, null, message, args)

    @JvmStatic
    fun log(message: String?, vararg args: Any?) = write(Log.DEBUG, DEFAULT_TAG, null, message, args)

    @JvmStatic
    fun logFormat(message: String?, vararg args: Any?) = write(Log.DEBUG, DEFAULT_TAG, null, message, args)

    @JvmStatic
    fun print(message: String?, vararg args: Any?) = write(Log.VERBOSE, DEFAULT_TAG, null, message, args)

    @JvmStatic
    fun info(message: String?, vararg args: Any?) = write(Log.INFO, DEFAULT_TAG, null, message, args)

    @JvmStatic
    fun logInfo(message: String?, vararg args: Any?) = write(Log.INFO, DEFAULT_TAG, null, message, args)

    /** Records a named app event in the log. */
    @JvmStatic
    fun logEvent(event: String?) = write(Log.INFO, DEFAULT_TAG, null, "event: %s", arrayOf(event))

    @JvmStatic
    fun warn(message: String?, vararg args: Any?) = write(Log.WARN, DEFAULT_TAG, null, message, args)

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = write(Log.ERROR, DEFAULT_TAG, null, message, args)

    @JvmStatic
    fun e(t: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, DEFAULT_TAG, t, message, args)

    @JvmStatic
    fun e(t: Throwable?) = write(Log.ERROR, DEFAULT_TAG, t, null, emptyArray())

    @JvmStatic
    fun error(message: String?, vararg args: Any?) = write(Log.ERROR, DEFAULT_TAG, null, message, args)

    @JvmStatic
    fun error(t: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, DEFAULT_TAG, t, message, args)

    @JvmStatic
    fun error(t: Throwable?) = write(Log.ERROR, DEFAULT_TAG, t, null, emptyArray())

    @JvmStatic
    fun logError(message: String?) = write(Log.ERROR, DEFAULT_TAG, null, message, emptyArray())

    @JvmStatic
    fun logException(t: Throwable?) = write(Log.ERROR, DEFAULT_TAG, t, null, emptyArray())

    /**
     * Logs at a numbered level (1 error, 2 warn, 3 info, 4 debug, else verbose) with a message
     * built only when written.
     */
    @JvmStatic
    fun log(level: Int, t: Throwable? = null, message: () -> String) {
        val priority = when (level) {
            1 -> Log.ERROR
            2 -> Log.WARN
            3 -> Log.INFO
            4 -> Log.DEBUG
            else -> Log.VERBOSE
        }
        write(priority, DEFAULT_TAG, t, message(), emptyArray())
    }

    /** Logs through an SDK instance's log; [mask] is the shrunk call's default-argument mask and changes nothing. */
    @JvmStatic
    fun log(logger: app.core2.InstanceLogger, level: Int, message: () -> String, mask: Int) {
        logger.log(level, null, message)
    }

    /** The same as the instance-log form of [log]. */
    @JvmStatic
    fun logDefault(logger: app.core2.InstanceLogger, level: Int, message: () -> String, mask: Int) {
        logger.log(level, null, message)
    }

    /** The log of work that belongs to no SDK instance. */
    object Shared {
        private val logger = app.core2.InstanceLogger("MoEngage")

        /** Logs at [level]; [mask] is the shrunk call's default-argument mask and changes nothing. */
        @JvmStatic
        fun logDefault(level: Int, message: () -> String, mask: Int) = logger.log(level, null, message)

        @JvmStatic
        fun log(level: Int, t: Throwable?, message: () -> String) = logger.log(level, t, message)
    }

    private fun write(priority: Int, tag: String, t: Throwable?, message: String?, args: Array<out Any?>) {
        var text = message ?: ""
        if (args.isNotEmpty() && text.isEmpty()) {
            text = args.joinToString(" ")
        } else if (args.isNotEmpty()) {
            text = try {
                String.format(text, *args)
            } catch (e: java.util.IllegalFormatException) {
                // A message that is not a format string keeps its arguments appended.
                text + " " + args.joinToString(" ")
            }
        }
        if (t != null) {
            text = if (text.isEmpty()) Log.getStackTraceString(t) else text + "\n" + Log.getStackTraceString(t)
        }
        Log.println(priority, tag, text)
    }
}
