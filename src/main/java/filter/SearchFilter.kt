package filter

/** Decides whether a list item matches the text typed in a mention or search box. */
interface SearchFilter {
    fun matchesMention(item: Any?): Any
}
