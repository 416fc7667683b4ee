/*
 * Handles the send tap in a post's share sheet. It closes the popup, adds each selected user to
 * the activity's pendingItems as a ShareRecipient, and sends the post id, the recipients and a UTC
 * timestamp as JSON through the activity's presenter. After a send that does not throw, it hides
 * the keyboard, dismisses the share dialog and logs an event. With nothing pending it only shows a
 * prompt toast.
 */
package app.postdetails

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.ShareRecipient
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.utils.DateUtils
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew
import log.Logger
import share.ShareDMModel
import com.jalrivan.app.utils.ToastUtils
import java.text.ParseException

class ShareToDmListener (
    val activity: PostDetailsNew,
    val recipient: Post
): View.OnClickListener{

    override fun onClick(v: View?) {
        activity.sharePopupWindow.dismiss()
        // pendingItems is not cleared here, so entries already in it are sent along with the new
        // ones; a selected item that is not a SearchUser throws on the cast.
        for (i in 0 until activity.selectedUsers.size) {
            val shareRecipient = ShareRecipient()
            shareRecipient.id = (activity.selectedUsers[i] as SearchUser).id
            activity.pendingItems.add(shareRecipient)
        }
        if (activity.pendingItems.size != 0) {
            val shareDMModel = ShareDMModel()
            shareDMModel.postId = recipient.id
            shareDMModel.otherUserIds = activity.pendingItems
            try {
                // A ParseException leaves createdAt unset, and the share still goes ahead.
                shareDMModel.createdAt = DateUtils.getCurrentUtcTimestamp()
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val dmJson = Gson().toJson(shareDMModel, ShareDMModel::class.java)
            try {
                // If this throws, the error is printed and the keyboard and sheet stay as they
                // are, with no event logged.
                activity.presenter.shareToDm(activity.userModel.id, dmJson, recipient.id)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = activity.currentFocus
            // The keyboard is hidden only when some view holds focus.
            if (view != null) {
                inputManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            activity.shareDialog.dismiss()
            Logger.logEvent("Shareondm")
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.please_select_user))
        }
    }



}
