// Stand-in: react-native-webrtc's internal stats helper under its shrunk name, as the app's merged code calls it;
// only the member it calls: appends a stats member's value to a JSON text.
package com.oney.WebRTCModule

object n_2 {
    @JvmStatic
    fun a(builder: StringBuilder, value: Any?) {
        when (value) {
            null -> builder.append("null")
            is String -> builder.append('"').append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"')
            is Number, is Boolean -> builder.append(value)
            is Array<*> -> {
                builder.append('[')
                value.forEachIndexed { i, item ->
                    if (i > 0) builder.append(',')
                    a(builder, item)
                }
                builder.append(']')
            }
            is Map<*, *> -> {
                builder.append('{')
                var first = true
                for ((k, v) in value) {
                    if (!first) builder.append(',')
                    first = false
                    builder.append('"').append(k).append("\":")
                    a(builder, v)
                }
                builder.append('}')
            }
            else -> a(builder, value.toString())
        }
    }
}
