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
}
