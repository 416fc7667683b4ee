// Stand-in: Twitter Kit's card binding values (BindingValues) under its shrunk name: the card's values by key.
package com.twitter.sdk.android.core.models

class c_2(private val values: Map<String, Any?> = emptyMap()) {
    fun get(key: String): Any? = values[key]
}
