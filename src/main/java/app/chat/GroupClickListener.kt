/*
 * Turns a tap on a group row into an intent for the messages screen, carrying the group receiver
 * type, the group's guid and its name. It starts that intent from the activity given at
 * construction and ignores position.
 */
package app.chat

import android.app.Activity
import android.content.Intent
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.models.Group
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.beldetro.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener

/** Set on the chat tab's group list: a tapped group opens the group's messages screen. */
class GroupClickListener(private val activity: Activity) : OnItemClickListener<Group>() {
    override fun OnItemClick(item: Group, position: Int) {
        val intent = Intent(activity, BeldeTroMessageListActivity::class.java)
        intent.putExtra("type", BeldeTro.RECEIVER_TYPE_GROUP)
        intent.putExtra("guid", item.guid)
        intent.putExtra("name", item.name)
        activity.startActivity(intent)
    }
}
