package listeners

import io.reactivex.functions.Consumer

/** An RxJava consumer of the values (or errors) a stream hands on. */
interface ValueConsumer : Consumer<Any?> {
    override fun accept(t: Any?)
}
