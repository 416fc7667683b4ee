package util

import android.app.Application
import android.content.Context
import android.location.Location
import java.util.Date

/** Small lookups the components and the user-attribute helpers share. */
object LazyFactory {

    /** The attribute type of a value (EnumNames.attributeTypeName): a date, a location or general. */
    @JvmStatic
    fun isDataTypeLive(value: Any): Int = when (value) {
        is Date -> 2
        is Location -> 3
        else -> 1
    }

    /** The application behind [context]. */
    @JvmStatic
    fun getApplication(context: Context): Application = context.applicationContext as Application
}
