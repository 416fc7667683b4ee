package app.report.model

/** What a report is about: a post (or comment), a round table, or a profile. */
enum class PostType {
    POST,
    ROUNDTABLE,
    PROFILE
}
