/*
 * Click handler for interaction notification rows. It implements Function2, so it can be passed
 * wherever an (Int, InteractionNotificationDataItem) -> Unit callback is expected, and it launches
 * PostDetailsNew from the owning fragment.
 */
package com.jalrivan.app.views.notification

import android.content.Intent
import app.notification.model.InteractionNotificationDataItem
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew

class InteractionItemClickReference(val fragment: InteractionNotificationFragment) :
    Function2<Int, InteractionNotificationDataItem, Unit> {

    override fun invoke(position: Int, item: InteractionNotificationDataItem) {
        // opens the post the notification refers to
        val intent = Intent(fragment.requireContext(), PostDetailsNew::class.java)
        // The position argument is unused; only item.id is forwarded, under the EXTRA_POST_ID key.
        intent.putExtra("EXTRA_POST_ID", item.id)
        fragment.startActivity(intent)
    }
}
