package app.lifecycle.viewmodel

/** Extra values a view model is created with, each under its [Key]. */
abstract class CreationExtras {

    /** The entries; subclasses fill them. */
    val extras: MutableMap<Key<*>, Any?> = mutableMapOf()

    /** The key of one extra value of type [T]. */
    interface Key<T>

    /** Extras with no entries. */
    object Empty : CreationExtras()
}
