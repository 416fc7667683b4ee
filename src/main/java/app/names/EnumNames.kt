package app.names

/** Names of the Int-coded attribute types (numbered from 1, as the other coded enums). */
object EnumNames {

    @JvmStatic
    fun attributeTypeName(value: Int): String = when (value) {
        1 -> "GENERAL"
        2 -> "TIMESTAMP"
        3 -> "LOCATION"
        else -> throw NullPointerException()
    }
}
