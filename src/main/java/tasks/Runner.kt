package tasks

import async.Event

/** Handles events the merged dispatchers post to it. */
fun interface Runner {
    fun handle(event: Event)
}
