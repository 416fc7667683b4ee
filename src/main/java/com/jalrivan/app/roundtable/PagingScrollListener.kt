/*
 * Scroll listener shared by three paged lists, picked by scrollId: 0 for InviteByNotiActivity, 1
 * for InviteesListActivity and any other value for FollowersFragment. Each list asks for its next
 * page only at the exact bottom and only while its flag allows more. target must match scrollId,
 * or the cast throws ClassCastException.
 */
package com.jalrivan.app.roundtable

import androidx.core.widget.NestedScrollView
import app.follow.FollowersFragment

class PagingScrollListener(
    val target: Any,
    val scrollId: Int
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        nestedScrollView: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {

        when (scrollId) {

            // Loads the next page once the list is scrolled to the bottom
            0 -> {
                val activity = target as InviteByNotiActivity

                // Bottom means scrollY equals content height minus viewport height, so content
                // 2400 and viewport 1600 fire at 800. The current list size is the offset and is
                // stored in pendingCount; a null list counts as 0.
                if (scrollY == nestedScrollView.getChildAt(0).measuredHeight - nestedScrollView.measuredHeight && activity.loadEnabled) {

                    val count = activity.invitedByList?.size ?: 0
                    if (count > 0) {
                        activity.pendingCount = count
                        activity.loadInvitedBy(activity.pageSize, count)
                    } else {
                        activity.pendingCount = 0
                        activity.loadInvitedBy(activity.pageSize, 0)
                    }
                }
            }

            1 -> {
                val activity = target as InviteesListActivity

                if (scrollY == nestedScrollView.getChildAt(0).measuredHeight - nestedScrollView.measuredHeight && activity.autoLoad) {

                    // Pages are fixed at 10 items, with the list size as a string offset, so 20
                    // loaded items ask from offset 20.
                    val size = activity.inviteeList?.size ?: 0
                    if (size > 0) {
                        activity.loadInvitees("10", size.toString())
                    } else {
                        activity.loadInvitees("10", "0")
                    }
                }
            }

            else -> {
                val fragment = target as FollowersFragment
                // The page asked for last is not asked for again before its reply.
                if (fragment.isLoading) return

                if (scrollY == nestedScrollView.getChildAt(0).measuredHeight - nestedScrollView.measuredHeight && fragment.hasMore) {
                    fragment.loadFollowers()
                }
            }
        }
    }
}
