package app.activity.contracts

import android.content.Intent
import androidx.activity.ComponentActivity

/**
 * Contract for launching an [Intent] and turning its result into [O].
 *
 * @param I type of the input used to create the intent
 * @param O type of the parsed result
 */
abstract class ActivityResultContract<I, O> {
    /**
     * Creates the intent to launch for [input].
     *
     * @param input information to be added as part of the [Intent]
     * @param context that can be used to create the intent
     */
    abstract fun createIntent(input: I, context: ComponentActivity): Intent

    /**
     * Returns a [SynchronousResult] when the result for [input] is known without launching
     * the intent, otherwise `null`.
     */
    open fun getSynchronousResult(
        input: I,
        context: ComponentActivity
    ): SynchronousResult<O>? = null

    /**
     * Converts the returned [intent] and [resultCode] to [O].
     *
     * @param intent returned data, it can be `null`.
     * @param resultCode returned result code
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    /**
     * Wraps a result that is available without launching the intent.
     */
    class SynchronousResult<T>(val value: T)
}
