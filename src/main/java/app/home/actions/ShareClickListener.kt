/*
 * On click, closes the fragment's popup, turns each selected user into a ShareRecipient and
 * appends it to the fragment's tagList. If that list is non-empty, a ShareDMModel holding the post
 * id, the recipients and a UTC timestamp is serialised with Gson and passed to the presenter's
 * shareDm; then the keyboard is hidden and the bottom sheet dismissed. Otherwise the user is asked
 * by toast to pick someone.
 */
package app.home.actions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.Gson
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.ShareRecipient
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.utils.DateUtils
import log.Logger
import share.ShareDMModel
import com.jalrivan.app.utils.ToastUtils
import java.text.ParseException

class ShareClickListener(val fragment: HomeNewFragment, val model: Post) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.listPopupWindow!!.dismiss()
        for (i in 0 until fragment.selectedUsers.size) {
            val user: SearchUser = fragment.selectedUsers[i]
            val shareRecipient = ShareRecipient()
            shareRecipient.id = user.id
            // tagList is appended to and never cleared in this method, so clicking again adds the
            // same users a second time.
            fragment.tagList.add(shareRecipient)
        }
        // This checks tagList, not selectedUsers, so entries left from an earlier click also pass.
        if (fragment.tagList.size != 0) {
            val shareDm = ShareDMModel()
            shareDm.postId = model.id
            shareDm.otherUserIds = fragment.tagList
            try {
                shareDm.createdAt = DateUtils.getCurrentUtcTimestamp()
            } catch (e: ParseException) {
                // On ParseException, createdAt keeps its default value and the share is still
                // sent.
                e.printStackTrace()
            }
            val gson = Gson()
            val gsonSub = gson.toJson(shareDm, ShareDMModel::class.java)
            try {
                // Any exception here, including a NullPointerException from !!, is swallowed, so
                // the keyboard and sheet are still closed.
                fragment.presenter!!.shareDm(fragment.userModel!!.id, gsonSub, model.id)
            } catch (e: Exception) {
            }

            // Hide the soft keyboard
            val activity = fragment.requireActivity()
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            //Find the currently focused view, so we can grab the correct window token from it.
            val view = activity.currentFocus
            // currentFocus is null when no view has focus; the keyboard is then left as it is.
            if (view != null) {
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            fragment.bottomSheet!!.dismiss()
            Logger.d("Shareondm")
        } else {
            // attachedContext must be non-null here, or the !! throws.
            ToastUtils.showToast(fragment.attachedContext!!.applicationContext, "Please select User")
        }
    }

}
