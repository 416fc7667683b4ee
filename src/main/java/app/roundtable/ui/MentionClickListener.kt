package app.roundtable.ui

import android.view.View
import com.jalrivan.app.profile.ProfileActivity
import com.luseen.autolinklibrary.AutoLinkMode
import com.luseen.autolinklibrary.AutoLinkOnClickListener

/**
 * Clicks on a round table row's details line: a mention (the moderator's @name) opens that user's
 * profile. [kind] is the row's list kind (17: the category video list).
 */
class MentionClickListener(
    private val view: View,
    private val kind: Int
) : AutoLinkOnClickListener {

    override fun onAutoLinkTextClick(autoLinkMode: AutoLinkMode?, matchedText: String) {
        if (autoLinkMode == AutoLinkMode.MODE_MENTION) {
            val context = view.context
            val user = matchedText.replace("@", "").trim { it <= ' ' }
            context.startActivity(ProfileActivity.ProfileIntents.createIntent(context, user))
        }
    }
}
