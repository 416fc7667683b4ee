package share

/**
 * Body of the profile share-link requests: the username whose profile links are asked for.
 */
data class ShareLinkRequest(
    val username: String
)
