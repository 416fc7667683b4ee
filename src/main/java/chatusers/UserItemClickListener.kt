package chatusers

import android.app.Activity
import android.content.Intent
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.models.User
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity
import com.beldetro.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener

/** Set on the chat tab's user list: a tapped user opens the one-to-one messages screen with them. */
class UserItemClickListener(private val activity: Activity) : OnItemClickListener<User>() {
    override fun OnItemClick(item: User, position: Int) {
        val intent = Intent(activity, BeldeTroMessageListActivity::class.java)
        intent.putExtra("type", BeldeTro.RECEIVER_TYPE_USER)
        intent.putExtra("uid", item.uid)
        intent.putExtra("name", item.name ?: item.uid)
        activity.startActivity(intent)
    }
}
