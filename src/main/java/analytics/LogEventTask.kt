package analytics

import android.os.Bundle
import app.shared.DelegatingHandler

/** Logs one event on the analytics worker that [handler] holds (its delegate). */
class LogEventTask(
    private val handler: DelegatingHandler,
    private val eventName: String?,
    private val bundle: Bundle?
) : Runnable {
    override fun run() {
        val name = eventName ?: return
        (handler.delegate as EventWorker).record(name, bundle)
    }
}
