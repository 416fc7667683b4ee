package com.jalrivan.app.allhomevideos.adapter

/** A home section's category key, as the section's `category` string carries it. */
data class Category(val key: String) {
    companion object {
        fun fromString(value: String): Category = Category(value)
    }
}
