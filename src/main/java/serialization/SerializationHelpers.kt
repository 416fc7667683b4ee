/*
 * Internal wrappers over kotlinx.serialization builtins; @PublishedApi lets public inline
 * functions call them.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable

@PublishedApi
internal fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> =
    ListSerializer(elementSerializer)

@PublishedApi
internal fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map<K, V>> =
    MapSerializer(keySerializer, valueSerializer)

@Suppress("UNCHECKED_CAST")
@PublishedApi
internal fun <T : Any> nullableSerializer(serializer: KSerializer<T>): KSerializer<T?> =
    if (serializer.descriptor.isNullable) {
        serializer as KSerializer<T?>
    } else {
        serializer.nullable
    }
