// Stand-in: Gson's GsonBuilder under its shrunk name, as the app's merged code calls it; it hands the work to the
// library's own GsonBuilder: adapter factory (c), type adapter (b), create (a()).
package com.google.gson

class d_2 {
    private val builder = GsonBuilder()

    fun c(factory: TypeAdapterFactory): d_2 = apply { builder.registerTypeAdapterFactory(factory) }

    fun b(adapter: Any, type: Class<*>): d_2 = apply { builder.registerTypeAdapter(type, adapter) }

    fun a(): Gson = builder.create()
}
