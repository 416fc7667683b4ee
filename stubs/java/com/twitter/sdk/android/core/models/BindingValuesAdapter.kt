// Stand-in: Twitter Kit's BindingValuesAdapter: reads a card's binding values (an object of typed values) into a
// c_2 (BindingValues), keeping each value's own JSON form.
package com.twitter.sdk.android.core.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class BindingValuesAdapter : JsonDeserializer<c_2> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): c_2 {
        if (!json.isJsonObject) return c_2()
        val values = LinkedHashMap<String, Any?>()
        for ((key, value) in json.asJsonObject.entrySet()) {
            values[key] = value
        }
        return c_2(values)
    }
}
