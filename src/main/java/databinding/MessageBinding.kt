/*
 * Holds the resolved views of a message dialog whose root is a LinearLayout. These are the
 * author's name, username, image and message, a matching quoted set, two message lists, and close,
 * options and share icons. quotedGroup is a Group, so one visibility change can show or hide all
 * the views it references.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/** View binding of dialog_wildcard_message: the views PostDialog looks up when it inflates it. */
class MessageBinding(
    private val rootView: LinearLayout,
    @JvmField val close: AppCompatImageView,
    @JvmField val divider: View,
    @JvmField val message: MaterialTextView,
    @JvmField val messagesView: RecyclerView,
    @JvmField val name: MaterialTextView,
    @JvmField val options: AppCompatImageView,
    @JvmField val quotedGroup: Group,
    @JvmField val quotedMessage: MaterialTextView,
    @JvmField val quotedMessagesView: RecyclerView,
    @JvmField val quotedName: MaterialTextView,
    @JvmField val quotedUserProfileImage: AppCompatImageView,
    @JvmField val quotedUsername: MaterialTextView,
    @JvmField val share: AppCompatImageView,
    @JvmField val userProfileImage: AppCompatImageView,
    @JvmField val username: MaterialTextView,
) : ViewBinding {
    /**
     * Typed as LinearLayout, so callers get the root without a cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
