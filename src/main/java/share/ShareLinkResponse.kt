package share

/**
 * Reply of the profile share-link requests: a status code (253 marks a failure) and the links
 * made for the profile, the first of which is shared.
 */
data class ShareLinkResponse(
    val statusCode: Int? = null,
    val data: List<ShareLink>? = null
) {
    data class ShareLink(
        val link: String
    )
}
