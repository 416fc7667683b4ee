package client

import androidx.fragment.app.Fragment

/**
 * Runs callbacks when an activity stops, through a headless fragment added under a tag
 * (Firestore's ActivityScope support fragment).
 */
object StopObserverSupport {

    /** The callbacks to run on stop. */
    class CallbackList {
        @JvmField val observers: MutableList<Runnable> = ArrayList()

        fun runAll() {
            val toRun = synchronized(this) { ArrayList(observers).also { observers.clear() } }
            toRun.forEach { it.run() }
        }
    }

    /** The headless fragment that runs [callbacks] when it stops. */
    class StopObserverFragment : Fragment() {
        @JvmField val callbacks = CallbackList()

        override fun onStop() {
            super.onStop()
            callbacks.runAll()
        }
    }

    /** [fragment] as a [type], or null when it is absent or of another type; [tag] is only for the message. */
    @JvmStatic
    fun <T> castFragment(type: Class<T>, tag: String, fragment: Any?): T? {
        if (fragment == null) return null
        return try {
            type.cast(fragment)
        } catch (e: ClassCastException) {
            throw IllegalStateException("Fragment with tag '$tag' is a ${fragment.javaClass.name} but should be a ${type.name}")
        }
    }
}
