package searchresults

/** What a search hands its listener: Success carries the text searched for. */
sealed class SearchResult {
    data class Success(val query: String) : SearchResult()
}
