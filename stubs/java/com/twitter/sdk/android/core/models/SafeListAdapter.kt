// Stand-in: Twitter Kit's SafeListAdapter (Gson factory that reads a missing list as an empty, unmodifiable one).
package com.twitter.sdk.android.core.models

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Wraps Gson's next adapter for every type; reading a List type turns null into an empty list and
 * wraps any other list as unmodifiable.
 */
class SafeListAdapter : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            @Suppress("UNCHECKED_CAST")
            override fun read(reader: JsonReader): T {
                val value = delegate.read(reader)
                return if (List::class.java.isAssignableFrom(type.rawType)) {
                    (if (value == null) emptyList<Any?>() else java.util.Collections.unmodifiableList(value as List<*>)) as T
                } else value
            }
        }
    }
}
