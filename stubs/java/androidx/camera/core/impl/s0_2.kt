// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A camera value observable through live data (CameraX's LiveDataObservable): [a] holds the value,
 * each observer is attached to it through an adapter [a_2].
 */
class s0_2 {
    /** Forwards live-data changes to one observer (CameraX's LiveDataObserverAdapter). */
    class a_2(private val onValue: (Any?) -> Unit) : Observer<Any?> {
        override fun onChanged(value: Any?) = onValue(value)
    }

    /** The live data: [f] attaches an adapter, [i] detaches it. */
    class b_2 : MutableLiveData<Any?>() {
        fun f(observer: a_2) = observeForever(observer)

        fun i(observer: a_2) = removeObserver(observer)
    }

    @JvmField val a = b_2()
}
