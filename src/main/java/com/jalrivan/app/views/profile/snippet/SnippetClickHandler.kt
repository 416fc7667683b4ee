/*
 * Handles a tap on a snippet row. It builds an intent for ScrollsActivity carrying the tapped
 * item's video id, share set to false, the source tag "PROFILE" and the profile owner's id from
 * the fragment's resolveUserId, then starts that activity.
 */
package com.jalrivan.app.views.profile.snippet

import android.content.Intent
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import app.hashtag.ProfileScrollsList

class SnippetClickHandler(
    private val receiver: ProfileSnippetFragment
) : Function2<Int, ProfileScrollsList, Unit> {
    override fun invoke(position: Int, item: ProfileScrollsList) {
        // requireContext throws if the fragment is no longer attached when the tap is handled.
        val ctx = receiver.requireContext()

        val id = item.getVideoId()

        // Gives the player screen the id of the profile being viewed, whether that profile is
        // another user's or the user's own.
        val owner = receiver.resolveUserId()

        val scrollsIntent = Intent(ctx, ScrollsActivity::class.java)
        scrollsIntent.putExtra("redirectVideoID", id)
        scrollsIntent.putExtra("share1", false)
        scrollsIntent.putExtra("name_k3", "PROFILE")
        scrollsIntent.putExtra("user_id", owner)

        ctx.startActivity(scrollsIntent)
    }
}
