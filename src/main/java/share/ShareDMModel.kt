/*
 * Gson-mapped share payload: recipient list (default empty), post id and creation time, both
 * nullable.
 */
package share

import com.google.gson.annotations.SerializedName
import com.jalrivan.app.api.ShareRecipient

data class ShareDMModel(
    @SerializedName("otheruserid") var otherUserIds: List<ShareRecipient> = ArrayList(),
    @SerializedName("post_id") var postId: String? = null,
    @SerializedName("created_at") var createdAt: String? = null
)
