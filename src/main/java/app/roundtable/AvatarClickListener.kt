package app.roundtable

import android.view.View
import com.jalrivan.app.profile.ProfileActivity

/**
 * Opens the profile of the user whose avatar was tapped. [isTicketAuthor] marks the round
 * table's owner (the details header); the profile opens the same way for both.
 */
class AvatarClickListener(private val username: String, private val isTicketAuthor: Boolean) :
    View.OnClickListener {
    override fun onClick(v: View) {
        v.context.startActivity(ProfileActivity.ProfileIntents.createIntent(v.context, username))
    }
}
