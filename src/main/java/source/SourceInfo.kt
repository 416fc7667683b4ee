package source

class SourceInfo {
    /**
     * Typed Any because the no-arg constructor stores a String and the other stores a Set.
     */
    val sourceIdentifiers: Any
    val sourceId: Long

    constructor(sourceId: Long, sourceIdentifiers: Set<String?>) {
        this.sourceId = sourceId
        this.sourceIdentifiers = sourceIdentifiers
    }

    constructor() {
        sourceIdentifiers = ""
        sourceId = Long.MIN_VALUE
    }
    /** Session expiry in milliseconds; set only by the remote-config form below. */
    var sessionExpiry: Long = 0L
        private set

    /** The remote-config form: session expiry and the install-source package names. */
    constructor(sourceIdentifiers: Set<String>, sessionExpiry: Long) {
        this.sourceId = Long.MIN_VALUE
        this.sourceIdentifiers = sourceIdentifiers
        this.sessionExpiry = sessionExpiry
    }
}
