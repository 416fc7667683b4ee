/*
 * True when a tested ID equals the downloadId given at construction.
 */
package app.ui.paging

import java.util.function.Predicate

class DownloadIdMatcher(val downloadId: Long) : Predicate<Long> {
    override fun test(`object`: Long): Boolean {
        return `object` == downloadId
    }
}
