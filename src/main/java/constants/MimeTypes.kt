package constants

/** The document types the document picker accepts: PDF, Word, PowerPoint, Excel and plain text. */
@JvmField
val DOCUMENT_MIME_TYPES = arrayOf(
    "application/pdf",
    "application/msword",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
    "application/vnd.ms-powerpoint",
    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
    "application/vnd.ms-excel",
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
    "text/plain"
)

/** The image types the image picker accepts. */
@JvmField
val IMAGE_MIME_TYPES = arrayOf("image/jpeg", "image/png", "image/webp")
