package app.tasks

/** Told when a task failed, as MultiCallback names it. */
typealias FailureCallback = tasks.FailureListener
