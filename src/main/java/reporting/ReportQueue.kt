package reporting

/** The queue of crash reports waiting to be sent. */
class ReportQueue private constructor() {
    class Entry private constructor() {
        /** Handles the entries of the queue. */
        interface Handler
    }
}
