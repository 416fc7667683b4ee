/*
 * Two nullable strings, result and message, both defaulting to null.
 */
package share

data class ShareDMResponse(
    val result: String? = null,
    val message: String? = null
)
