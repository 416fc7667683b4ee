package app.report.model

import android.os.Parcelable
import com.jalrivan.app.api.Post
import kotlinx.parcelize.Parcelize

/**
 * The content a user reports, passed to the report screens as the "EXTRA_POST_RT" extra: its id,
 * its author (id, name, username) and what kind of content it is.
 */
@Parcelize
data class ReportContentModel(
    val contentId: String,
    val contentUserId: String,
    val contentName: String,
    val contentUsername: String,
    val contentType: PostType
) : Parcelable {

    companion object {
        /** The report of a post or comment, by its author. */
        @JvmStatic
        fun toReportContent(post: Post): ReportContentModel =
            ReportContentModel(post.id, post.userId, post.name, post.username, PostType.POST)
    }
}
