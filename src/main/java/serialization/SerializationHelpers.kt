package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.e
import kotlinx.serialization.internal.u0_2

@PublishedApi
internal fun listSerializer(elementSerializer: KSerializer<*>): e =
    e(elementSerializer, 0)

@PublishedApi
internal fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): u0_2<K, V> =
    u0_2(keySerializer, valueSerializer)

/**
 * A serializer whose descriptor is already nullable is reused by cast; only non-nullable ones get
 * wrapped in NullableSerializer.
 */
@Suppress("UNCHECKED_CAST")
@PublishedApi
internal fun <T : Any> nullableSerializer(serializer: KSerializer<T>): KSerializer<T?> =
    if (serializer.descriptor.isNullable) {
        serializer as KSerializer<T?>
    } else {
        NullableSerializer(serializer)
    }
