package listeners

/**
 * Filter over round-table items: returns true (boxed) when [findSpeaker] matches the typed query.
 */
interface ResultMapper {
    fun findMatchingSpeaker(findSpeaker: Any?): Any
}
