/*
 * Routes a row tap to one of two actions, chosen by the constructor that built the listener.
 * Invitee rows record the tapped position on their adapter and then open that invitee's profile
 * screen. Media snippet rows call onRefresh on the listener of the holder's adapter.
 */
package app.roundtable.ui

import android.view.View
import app.model4.Invitee
import app.scrolls.feed.MediaSnippetAdapter
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.profile.ProfileActivity

/**
 * Click listener shared by the invitees list (opens the invitee's profile)
 * and the media snippet list (notifies the adapter's listener).
 */
class ActionClickListener : View.OnClickListener {
    /**
     * Set only by the constructors: 0 for an invitee row and 1 for a media holder. onClick casts
     * owner and item according to this value, so the value must match the constructor arguments.
     */
    private val kind: Int
    private val owner: Any
    private val position: Int
    private val item: Any

    constructor(owner: InviteesAdapter, position: Int, item: Invitee) {
        kind = 0
        this.owner = owner
        this.position = position
        this.item = item
    }

    constructor(owner: MediaSnippetAdapter.MediaViewHolder, item: PostAttachment, position: Int) {
        kind = 1
        this.owner = owner
        this.position = position
        this.item = item
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val owner = owner as InviteesAdapter
                val model = item as Invitee
                // The adapter records the tapped row before the activity starts. The profile opens
                // with tab index 1.
                owner.selectedPosition = position
                val context = owner.context
                val intent = ProfileActivity.ProfileIntents.createIntentWithTab(context, model.username, 1)
                context.startActivity(intent)
                return
            }

            1 -> {
                val owner = owner as MediaSnippetAdapter.MediaViewHolder
                owner.adapter.listener.onRefresh()
                return
            }
        }
    }


}
