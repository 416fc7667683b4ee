/*
 * Parses a followers response into a UserPage, storing the post id in its type field, and opens
 * PostDetailsUserListActivity with that page as the "post" extra. Errors are ignored.
 */
package app.home.actions

import android.content.Intent
import com.jalrivan.app.home.postdetails.PostDetailsUserListActivity
import com.jalrivan.app.views.homenew.HomeNewAdapter
import com.jalrivan.app.views.notification.NotificationUtils
import app.core.ResultListener
import app.model6.UserPage

class ShowUserListCallback(val postId: String, val adapter: HomeNewAdapter) : ResultListener {
    override fun onResult(code: Int, response: String) {
        val users = NotificationUtils.parseFollowers(response)
        val filteredPost = UserPage()
        filteredPost.setUsers(users)
        filteredPost.type = postId
        // With no adapter context, the parsed page is dropped and no screen opens.
        val context = adapter.context ?: return
        val intent = Intent(context, PostDetailsUserListActivity::class.java)
        // putExtra compiles only if UserPage is Parcelable or Serializable, so its fields must
        // stay serialisable.
        intent.putExtra("post", filteredPost)
        context.startActivity(intent)
    }

    override fun onError(errorMsg: String) {}
}
