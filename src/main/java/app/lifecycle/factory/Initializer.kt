package app.lifecycle.factory

/** Holds the factory that supplies a default value of [T]. */
open class Initializer<T>(val defaultFactory: () -> T)
