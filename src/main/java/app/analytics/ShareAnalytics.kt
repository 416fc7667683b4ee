package app.analytics

import com.jalrivan.app.api.Post

/** Records a share of a post with the analytics API (through AppUtils' share recorder). */
object ShareAnalytics {
    @JvmStatic
    fun recordShareAnalytics(post: Post) {
        app.util4.AppUtils.doRecordShareAnalytics(post)
    }
}
