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

    /** Name of an Int-coded attribute data type (1 string ... 6 boolean, else other). */
    @JvmStatic
    fun dataTypeName(value: Int): String = when (value) {
        1 -> "STRING"
        2 -> "INTEGER"
        3 -> "LONG"
        4 -> "DOUBLE"
        5 -> "FLOAT"
        6 -> "BOOLEAN"
        else -> "OTHER"
    }
}
