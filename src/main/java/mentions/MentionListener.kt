/*
 * Routes taps on linked caption text of a scroll row to a new screen: a mention opens that user's
 * profile screen, and a hashtag opens the hashtag details screen. Before either screen starts, the
 * row's player stops playing when ready. Other link kinds do nothing.
 */
package mentions

import android.content.Intent
import android.view.View
import app.scrolls.feed.ScrollsAdapter
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.jalrivan.app.R
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.scrolls.activities.HashtagDetailsActivity
import com.luseen.autolinklibrary.AutoLinkMode
import com.luseen.autolinklibrary.AutoLinkOnClickListener

/**
 * Clicks on a scroll's caption: a mention opens that user's profile, a hashtag opens the
 * hashtag's page. The playing scroll pauses first.
 */
class MentionListener(
    private val view: View,
    private val adapter: ScrollsAdapter
) : AutoLinkOnClickListener {

    override fun onAutoLinkTextClick(autoLinkMode: AutoLinkMode?, matchedText: String) {
        val context = view.context
        when (autoLinkMode) {
            AutoLinkMode.MODE_MENTION -> {
                // If the row has no player view, or the view has no player, this step is skipped.
                view.findViewById<StyledPlayerView>(R.id.snippet_exo_player)?.player?.playWhenReady = false
                // Removes every "@" and trims whitespace and control characters, so " @ann "
                // becomes "ann".
                val user = matchedText.replace("@", "").trim { it <= ' ' }
                context.startActivity(ProfileActivity.ProfileIntents.createIntent(context, user))
            }
            AutoLinkMode.MODE_HASHTAG -> {
                view.findViewById<StyledPlayerView>(R.id.snippet_exo_player)?.player?.playWhenReady = false
                val intent = Intent(context, HashtagDetailsActivity::class.java)
                intent.putExtra("hashtag", matchedText.trim { it <= ' ' })
                context.startActivity(intent)
            }
            else -> {}
        }
    }
}
