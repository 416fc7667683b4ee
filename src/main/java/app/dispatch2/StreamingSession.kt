package app.dispatch2

import androidx.concurrent.futures.CallbackToFutureAdapter

/** A capture stream being started; [startCompleter] completes the future handed out when streaming starts. */
class StreamingSession {
    var startCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
