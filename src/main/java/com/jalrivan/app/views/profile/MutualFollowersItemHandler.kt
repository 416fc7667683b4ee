/*
 * Handles item events from the mutual-followers list as a function of event type, row data and
 * position. A row click opens that user's profile. A button click records the position on the
 * activity and builds a JSON body with the user's handle and a follow or unfollow type. It then
 * launches the request in the activity's profile view model scope. Deletes and any other event
 * types do nothing.
 */
package com.jalrivan.app.views.profile

import com.google.gson.JsonObject
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.profile.viewmodel.followUnFollowFriendsCoroutine
import events.ItemEventType
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model7.DataMutualFollowers
import org.json.JSONException

class MutualFollowersItemHandler(
    private val activity: MutualFollowersActivity
) : Function3<ItemEventType, DataMutualFollowers, Int, Unit> {

    override fun invoke(type: ItemEventType, data: DataMutualFollowers, position: Int) {
        when (type) {
            ItemEventType.DELETE_ITEM -> Unit
            ItemEventType.ITEM_CLICKED -> {
                val context = activity
                context.startActivity(ProfileActivity.ProfileIntents.createIntent(activity, data.username))
            }
            ItemEventType.BUTTON_CLICKED -> {
                // Handle follow/unfollow action
                activity.pageOffset = position

                val params = JsonObject()
                try {
                    params.addProperty("handle", data.username)
                    // The type comes from activity.followers at position, not from data, so
                    // position must index the same user in that list. A row whose following flag
                    // is true sends "unfollow"; otherwise it sends "follow".
                    if (activity.followers[position].following) {
                        params.addProperty("type", "unfollow")
                    } else {
                        params.addProperty("type", "follow")
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Runs the follow/unfollow request in the view model's scope
                val viewModel = activity.profileViewModel
                // Dispatchers.IO is combined with profileErrorHandler, so the block returned by
                // followUnFollowFriendsCoroutine runs off the main thread.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO + viewModel.profileErrorHandler,
                    block = viewModel.followUnFollowFriendsCoroutine(params)
                )
            }
            // Other event types are not handled here.
            else -> Unit
        }
    }
}
