package feedtypes

/** The kind of a feed entry; the moderated feed turns POST entries into post rows. */
enum class FeedType {
    POST
}
