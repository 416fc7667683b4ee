package functions

import io.reactivex.functions.Consumer

/**
 * An RxJava consumer of a finished file: ImageCompressor's Flowable<File> hands each compressed
 * file to [onFileSaved] (CallbackAdapter2 kind 24, the comment sheet's photo).
 */
interface ValueConsumer : Consumer<Any?> {
    fun onFileSaved(value: Any?)

    override fun accept(t: Any?) {
        onFileSaved(t)
    }
}
