package app.random

import java.util.Random

/**
 * Gives each thread its own Random, created on that thread's first access.
 */
class ThreadLocalRandomProvider : RandomSourceBase() {
    private val storage = RandomThreadLocal()

    override val random: Random
        get() = storage.get()

    private class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}
