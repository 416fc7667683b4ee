package sync

/** Runs sections of work under one guard (e.g. a database transaction). */
class Guard(private val lock: Any = Any()) {
    /** One section; takes the guarded value and returns its result. */
    fun interface Section {
        fun apply(value: Any?): Any?
    }

    fun run(section: Section, value: Any?): Any? = synchronized(lock) { section.apply(value) }
}
