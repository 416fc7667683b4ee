package app.lifecycle.factory

/**
 * An [Initializer] created with a [defaultFactory].
 *
 * @param T type of the value supplied by [defaultFactory]
 */
class FactoryBasedInitializer<T>(
    defaultFactory: () -> T
) : Initializer<T>(defaultFactory)
