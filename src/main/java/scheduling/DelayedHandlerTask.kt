package scheduling

/** The delayed main-thread task (timers.DelayedHandlerTask) under the name the kit's layout listener imports. */
typealias DelayedHandlerTask = timers.DelayedHandlerTask
