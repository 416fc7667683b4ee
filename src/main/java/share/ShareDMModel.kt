package share

import com.jalrivan.app.api.ShareRecipient

/**
 * Every property has a default, so Kotlin also generates a no-argument JVM constructor.
 */
data class ShareDMModel(
    var otheruserid: List<ShareRecipient> = ArrayList(),
    var post_id: String? = null,
    var created_at: String? = null
)
