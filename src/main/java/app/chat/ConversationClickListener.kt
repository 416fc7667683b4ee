package app.chat

import android.app.Activity
import android.content.Intent
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.models.Conversation
import com.beldetro.pro.models.Group
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.beldetro.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener

/**
 * Set on the chat tab's conversation list: a tapped conversation opens its messages screen, with
 * the group or the user it is held with.
 */
class ConversationClickListener(private val activity: Activity) : OnItemClickListener<Conversation>() {
    override fun OnItemClick(item: Conversation, position: Int) {
        val intent = Intent(activity, BeldeTroMessageListActivity::class.java)
        val with = item.conversationWith
        if (with is Group) {
            intent.putExtra("type", BeldeTro.RECEIVER_TYPE_GROUP)
            intent.putExtra("guid", with.guid)
            intent.putExtra("name", with.name)
        } else {
            val user = with as User
            intent.putExtra("type", BeldeTro.RECEIVER_TYPE_USER)
            intent.putExtra("uid", user.uid)
            intent.putExtra("name", user.name ?: user.uid)
        }
        activity.startActivity(intent)
    }
}
