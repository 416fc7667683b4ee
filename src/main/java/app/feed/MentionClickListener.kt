/*
 * Handles a tap in a user suggestion list, with kind choosing the screen: 0 casts target to
 * K4videoTrimK3Custom, any other value to ScrollVideoActivity. On both screens the target's
 * suppressSearch flag picks the action. When it is false, the tapped user from the target's
 * userSearchResults becomes the host: its id goes to hostId and its user type into
 * AppState.postData. When it is true, a username from the constructor's userList replaces the
 * typed searchText in the description field. The suggestion popup is dismissed afterwards in every
 * case.
 */
package app.feed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import app.core.AppState
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.scrolls.K4videoTrimK3Custom
import com.jalrivan.app.scrolls.activities.ScrollVideoActivity
import org.json.JSONException

/**
 * target must be an instance of the class that matches kind, and position must be a valid index
 * into whichever list the chosen path reads, or the cast or get throws.
 */
class MentionClickListener(
    private val target: Any,
    private val searchText: String,
    private val userList: ArrayList<*>,
    private val kind: Int
) : AdapterView.OnItemClickListener {
    // Picking a user either sets the moderator or inserts a mention into the description text.
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val popupWindow = target as K4videoTrimK3Custom
                // The trailing space stays in the label text and is trimmed before the comparison
                // with the current user's username.
                val selectedUserName = popupWindow.userSearchResults.get(position).username.plus(" ")
                popupWindow.userSearchResults.get(position).username
                if (!popupWindow.suppressSearch) {
                    popupWindow.binding.hostSearchInput.setSelection(
                        popupWindow.binding.hostSearchInput.text.length,
                        popupWindow.binding.hostSearchInput.text.length
                    )
                    // Clearing the input and its hint, then hiding it while the chosen-host label
                    // and layout show, replaces the search box with a display of the selection.
                    popupWindow.binding.hostSearchInput.setText("")
                    popupWindow.binding.hostSearchInput.hint = ""
                    popupWindow.binding.selectedHostText.visibility = View.VISIBLE
                    popupWindow.binding.selectedHostText.text = "@$selectedUserName"
                    // The icons on the search input are removed only when the picked user is not
                    // the current user; for example, picking "ravi" while logged in as "ravi"
                    // leaves them in place.
                    if (!popupWindow.userModel.username.equals(selectedUserName.trim()))
                        popupWindow.binding.hostSearchInput.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                    popupWindow.binding.selectedHostLayout.visibility = View.VISIBLE
                    popupWindow.binding.hostSearchInput.visibility = View.GONE
                    popupWindow.userSearchResults.get(position).username
                    popupWindow.userSearchResults.get(position).name
                    popupWindow.hostId = popupWindow.userSearchResults.get(position).id.toString()
                    // A JSONException from put is rethrown unchecked, so a failure ends the click
                    // with a crash and the rest of the handler does not run.
                    try {
                        AppState.postData.put(
                            "ModeratorUserType",
                            popupWindow.userSearchResults.get(position).userType ?: ""
                        )
                    } catch (e: JSONException) {
                        throw RuntimeException(e)
                    }
                } else {
                    val currentText = popupWindow.binding.descriptionInput.text.toString()
                    // Only the last occurrence of searchText is swapped. For example, "@an" in "hi @an
                    // @an" turns only the second one into "@username ".
                    val newText = currentText.lastIndexOf(searchText).let { i ->
                        if (i < 0) currentText else currentText.replaceRange(
                            i, i + searchText.length,
                            "@${(userList[position] as SearchUser).username} "
                        )
                    }
                    popupWindow.binding.descriptionInput.setText(newText)
                }
                // Runs after either branch, so the suggestions close whether a host was set or a
                // mention was inserted.
                popupWindow.userSuggestionPopup.dismiss()
            }

            else -> {
                val activity = target as ScrollVideoActivity
                // userSearchResults is nullable here; if it or the username is null, plus still
                // appends the space and the label reads "@null ".
                val selectedUserName = activity.userSearchResults?.get(position)?.username.plus(" ")
                activity.userSearchResults?.get(position)?.username
                if (!activity.suppressSearch) {
                    activity.binding.user.setSelection(
                        activity.binding.user.text.length,
                        activity.binding.user.text.length
                    )
                    activity.binding.user.setText("")
                    activity.binding.user.hint = ""
                    activity.binding.txtUsername.visibility = View.VISIBLE
                    activity.binding.txtUsername.text = "@$selectedUserName"
                    // The nullable equals returns false when userModel is null, so the icons are
                    // then cleared as they are for any other user.
                    if (!activity.userModel?.username.equals(selectedUserName.trim(), false))
                        activity.binding.user.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                    activity.binding.cancelMod1.visibility = View.VISIBLE
                    activity.binding.user.visibility = View.GONE
                    activity.userSearchResults?.get(position)?.username
                    // toString on a missing entry stores the text "null" in tagName and hostId,
                    // not a null value.
                    activity.tagName = activity.userSearchResults?.get(position)?.name.toString()
                    activity.hostId = activity.userSearchResults?.get(position)?.id.toString()
                    AppState.postData.put(
                        "ModeratorUserType",
                        activity.userSearchResults?.get(position)?.userType ?: ""
                    )
                } else {
                    val currentText = activity.binding.edt1.text.toString()
                    // Same last-occurrence replacement as in the kind 0 path, here reading edt1.
                    val newText = currentText.lastIndexOf(searchText).let { i ->
                        if (i < 0) currentText else currentText.replaceRange(
                            i, i + searchText.length,
                            "@${(userList[position] as SearchUser).username} "
                        )
                    }
                    activity.binding.edt1.setText(newText)
                }
                // The keyboard is hidden only on this screen, using the window token of whichever
                // view holds focus.
                if (activity.currentFocus != null) {
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
                }
                activity.userSuggestionPopup!!.dismiss()
            }
        }
    }
}
