/*
 * Draws random longs from the calling thread's ThreadLocalRandom, so no generator state is shared
 * between threads.
 */
package app.random2

import app.random.RandomSourceBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Uses a thread local random instance
 */
public class ThreadLocalRandomSource: RandomSourceBase() {
    /**
     * The result lies in [0, until); until must be positive, or an IllegalArgumentException is
     * thrown.
     */
    override fun nextLongUntil(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLongFromZero(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(/* origin = */ 0, /* bound = */ until)
    }

    override fun asJavaRandom(): Random = ThreadLocalRandom.current()
}
