package com.jalrivan.app.roundtable

import androidx.core.widget.NestedScrollView
import app.follow.FollowersFragment

/**
 * target is cast by scrollId, and a target of another type throws ClassCastException.
 */
class PagingScrollListener(
    val target: Any,
    val scrollId: Int
) : NestedScrollView.OnScrollChangeListener, fd.o_2.a_2<gb.b_2>, ye.a_2<ah.a_2, Any> {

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

                // Exact equality, so loading fires only when scrollY equals content height minus
                // viewport height.
                if (scrollY == nestedScrollView.getChildAt(0).measuredHeight - nestedScrollView.measuredHeight && activity.loadEnabled) {

                    // The number already loaded is the offset, and a null list counts as 0. For
                    // example, 20 items gives call(pageSize, 20).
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

                    val size = activity.inviteeList?.size ?: 0
                    if (size > 0) {
                        // Page size is fixed at 10, and both values are passed as strings.
                        activity.loadInvitees("10", size.toString())
                    } else {
                        activity.loadInvitees("10", "0")
                    }
                }
            }

            else -> {
                val fragment = target as FollowersFragment

                if (scrollY == nestedScrollView.getChildAt(0).measuredHeight - nestedScrollView.measuredHeight && fragment.hasMore) {
                    fragment.loadFollowers()
                }
            }
        }
    }

    override fun invoke(t: gb.b_2) {
        t.javaClass
    }

    /**
     * Here target must be ci.a_2 and scrollId is the counter captured earlier. If provider.h has
     * moved on, the result is dropped and Y0() returned. The lock keeps the check and the chosen
     * path consistent.
     */
    override fun n(task: ye.i_2<ah.a_2>): Any {
        val provider = target as ci.a_2
        val savedCounter = scrollId
        synchronized(provider) {
            return if (savedCounter != provider.h) {
                i7.c_2.F(
                    1,
                    "FirebaseAuthCredentialsProvider",
                    "getToken aborted due to token change"
                )
                provider.Y0()
            } else if (task.n()) {
                (task.j() as ah.a_2).javaClass
                // A successful task completes with null, and the cast throws if the result is not
                // ah.a_2.
                ye.l_2.e(null)
            } else {
                ye.l_2.d<Any>(task.i())
            }
        }
    }
}
