package app.feedback

import androidx.activity.result.d_2
import app.dispatch2.AnalyticsTracker

data class MediaItem(
    val type: Int,
    val content: String
) {
    override fun toString(): String {
        return "MediaItem(type=${d_2.C(type)}, content=$content)"
    }

    override fun hashCode(): Int {
        // Hashes AnalyticsTracker.ordinal(type) rather than type itself.
        return AnalyticsTracker.ordinal(type) * 31 + content.hashCode()
    }
}
