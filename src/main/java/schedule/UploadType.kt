package schedule

/** The schedule form's attachment slot (document, logos, intro or outro video). */
typealias UploadType = enums.MediaType
