package app.model

/** What a round-table broadcast attachment is: an image, a PDF or another document. */
enum class MediaType {
    IMAGE,
    PDF,
    DOC
}
