/*
 * Reloads the notification list whenever the user pulls the swipe-refresh layout.
 */
package com.jalrivan.meet.view.activity

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class NotificationRefreshListener(private val activity: NotificationActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadNotifications()
    }
}
