// Stand-in: Twitter Kit's SafeMapAdapter (Gson factory that reads a missing map as an empty, unmodifiable one).
package com.twitter.sdk.android.core.models

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class SafeMapAdapter : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            @Suppress("UNCHECKED_CAST")
            override fun read(reader: JsonReader): T {
                val value = delegate.read(reader)
                return if (Map::class.java.isAssignableFrom(type.rawType)) {
                    (if (value == null) emptyMap<Any?, Any?>() else java.util.Collections.unmodifiableMap(value as Map<*, *>)) as T
                } else value
            }
        }
    }
}
