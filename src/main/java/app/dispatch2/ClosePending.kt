package app.dispatch2

import androidx.concurrent.futures.CallbackToFutureAdapter
import core.CameraCloseHandler

/**
 * The shutdown of the camera system as a future: releases [handler]'s resources and completes.
 * [kind] is the merged code's case number (2, the shutdown).
 */
class ClosePending(private val handler: CameraCloseHandler, private val kind: Int) :
    CallbackToFutureAdapter.Resolver<Void> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any {
        handler.releaseResources()
        completer.set(null)
        return "CameraX shutdownInternal"
    }
}
