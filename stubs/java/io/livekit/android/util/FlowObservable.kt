// Stand-in for LiveKit Android 1.x (io.livekit:livekit-android, not served by any registry):
// io.livekit.android.util flow helpers. A property marked @FlowObservable is declared with
// `by flowDelegate(...)`; `obj::prop.flow` returns the StateFlow that backs it.
package io.livekit.android.util

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlin.jvm.internal.CallableReference
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

/** Marks a property whose changes can be observed through [flow]. */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.BINARY)
annotation class FlowObservable

/** A delegate that exposes its value as a [StateFlow]. */
interface StateFlowDelegate<T> {
    val flow: StateFlow<T>
}

class MutableStateFlowDelegate<T>(initialValue: T) : ReadWriteProperty<Any?, T>, StateFlowDelegate<T> {
    private val state = MutableStateFlow(initialValue)
    override val flow: StateFlow<T> get() = state
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = state.value
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        state.value = value
    }
}

class ReadOnlyStateFlowDelegate<T>(override val flow: StateFlow<T>) : ReadOnlyProperty<Any?, T>, StateFlowDelegate<T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = flow.value
}

fun <T> flowDelegate(initialValue: T): MutableStateFlowDelegate<T> = MutableStateFlowDelegate(initialValue)

fun <T> flowDelegate(stateFlow: StateFlow<T>): ReadOnlyStateFlowDelegate<T> = ReadOnlyStateFlowDelegate(stateFlow)

/**
 * The flow of a bound @FlowObservable property reference (`participant::isSpeaking.flow`): the
 * StateFlow held by the property's delegate on the bound receiver.
 */
val <T> KProperty0<T>.flow: StateFlow<T>
    get() {
        val receiver = (this as? CallableReference)?.boundReceiver
        require(receiver != null && receiver !== CallableReference.NO_RECEIVER) {
            "$name is not a bound property reference"
        }
        var type: Class<*>? = receiver.javaClass
        while (type != null) {
            val field = type.declaredFields.firstOrNull { it.name == "$name\$delegate" }
            if (field != null) {
                field.isAccessible = true
                val delegate = field.get(receiver)
                require(delegate is StateFlowDelegate<*>) { "$name is not a @FlowObservable property" }
                return delegate.flow as StateFlow<T>
            }
            type = type.superclass
        }
        throw IllegalArgumentException("$name is not a @FlowObservable property")
    }

/** Like flatMapLatest, but a null upstream value maps to a flow of null. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T, R> Flow<T?>.flatMapLatestOrNull(transform: suspend (value: T) -> Flow<R>): Flow<R?> =
    flatMapLatest { value -> if (value == null) flowOf(null) else transform(value) }
