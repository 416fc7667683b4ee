/*
 * Handles a tap on a user-search suggestion in one of two modes chosen by actionType. Mode 0
 * treats target as a MediaItemAdapter and turns the pick into a tag chip. Any other value treats
 * target as a ModerPanelRTActivity and makes the pick the moderator. Both modes read the tapped
 * user by position from the host's list, change the host's views and fields directly, and end by
 * dismissing the host's popup.
 */
package app.media

import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.core.AppState
import com.jalrivan.app.R
import com.jalrivan.app.chipview.Chip3
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.roundtable.ModerPanelRTActivity
import com.jalrivan.app.utils.ToastUtils

class ListItemClickListener(
    private val actionType: Int,
    private val target: Any,
    private val searchText: String
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (actionType) {
            0 -> {
                val adapter = target as MediaItemAdapter
                // Puts "@username " in place of the typed search text. For input "@jo" and user
                // "john" this gives "@john ".
                var selected = adapter.inputEditText.text.toString().replace(
                    searchText,
                    "@${adapter.users[position].username} "
                )

                // Keeps only the text before the first space, so "@john " becomes "@john". When
                // the first space is at index 0 the whole string is kept.
                val spaceIndex = selected.indexOf(" ")
                if (spaceIndex > 0) {
                    selected = selected.substring(0, spaceIndex)
                }

                // Tag searching is turned off before any chip is added or rejected.
                adapter.tagSearchEnabled = false

                if (selected.trim().isNotEmpty()) {
                    // Chip texts are compared ignoring case, so "@John" counts as a duplicate of
                    // "@john".
                    val hasDuplicate = adapter.chipList.any {
                        it.text?.equals(selected, ignoreCase = true) == true
                    }

                    if (hasDuplicate) {
                        adapter.inputEditText.setText("")
                        ToastUtils.showToast(adapter.context, "User already exist")
                    } else {
                        adapter.chipList.add(Chip3(selected))
                        adapter.tagChipView.setChipList(adapter.chipList)
                        adapter.inputEditText.setText("")

                        // Joins all chip texts with single spaces. Chips "@a" and "@b" give "@a
                        // @b".
                        var combined = ""
                        for (i in adapter.chipList.indices) {
                            combined = if (i == 0) {
                                combined + adapter.chipList[i].text
                            } else {
                                StringBuilder(combined).append(" ")
                                    .append(adapter.chipList[i].text).toString()
                            }
                        }

                        if (adapter.chipList.size != 0) {
                            // The joined tags go into remoteUrl of the saved gallery model, and
                            // that same model is added to selectedPosts.
                            val galleryModel = adapter.savedGalleryModel
                            galleryModel.remoteUrl = combined
                            adapter.selectedPosts.add(galleryModel)
                        } else {
                            throw NullPointerException()
                        }
                    }
                }

                adapter.popupWindow.dismiss()
            }

            else -> {
                val activity = target as ModerPanelRTActivity
                // The trailing space is part of the label shown below. A null entry yields "null
                // ".
                val selectedUsername = "${activity.searchUsers?.get(position)?.username} "

                activity.searchUsers?.get(position)?.username

                // Moves the cursor of the search field to the end of its text.
                activity.findViewById<EditText>(R.id.cat).setSelection(
                    activity.findViewById<EditText>(R.id.cat).text.length,
                    activity.findViewById<EditText>(R.id.cat).text.length
                )

                var alreadyAdded = false
                val panelists = activity.panelists
                val moderatorInput = activity.findViewById<TextView>(R.id.txt_moderator_username)

                for (panelist in panelists) {
                    val existingUsername = panelist.username.toString().trim().toString()

                    // Panelist names are trimmed and compared ignoring case against the trimmed
                    // pick.
                    if (existingUsername != null && existingUsername.equals(selectedUsername.trim().toString(), ignoreCase = true)) {
                        alreadyAdded = true
                        // A pick that is already a panelist resets the field and label instead of
                        // selecting a moderator.
                        activity.findViewById<EditText>(R.id.cat).hint = "Search a moderator"
                        activity.findViewById<EditText>(R.id.cat).setText("")
                        moderatorInput.setText("")
                        moderatorInput.visibility = View.GONE
                        ToastUtils.showActivityToast(activity, "already added in panelist")
                        break
                    }
                }

                if (!alreadyAdded) {
                    activity.isUserSelected = true
                    activity.findViewById<EditText>(R.id.cat).setText("")
                    activity.findViewById<EditText>(R.id.cat).setHint("")
                    activity.findViewById<TextView>(R.id.txt_moderator_username).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.txt_moderator_username).text = "@$selectedUsername"

                    // This test is case-sensitive, unlike the panelist check above. With no
                    // logged-in user it counts as a different user, so the transfer box can still
                    // show.
                    if (!activity.loggedInUser?.username.equals(selectedUsername.trim(), ignoreCase = false)
                        && activity.roundtableType != "RECORDING_BASED"
                    ) {
                        // The transfer-rights box appears only when the moderator is someone else
                        // and the roundtable is not recording based.
                        activity.findViewById<CheckBox>(R.id.transferRightsCheckBox).visibility = View.VISIBLE
                    }

                    activity.findViewById<ImageView>(R.id.cancelMod).visibility = View.VISIBLE
                    // The search field loses its drawables and is disabled, so no second moderator
                    // can be typed in until cancelMod is used.
                    activity.findViewById<EditText>(R.id.cat).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    activity.findViewById<EditText>(R.id.cat).isEnabled = false
                    activity.hideKeyboard()
                    activity.moderatorPopup!!.dismiss()

                    // The host fields are set from the picked row only when that user was not
                    // rejected as an existing panelist. A null entry gives the string "null".
                    activity.hostUsername = activity.searchUsers?.get(position)?.username.toString()
                    activity.hostName = activity.searchUsers?.get(position)?.name.toString()
                    activity.hostId = activity.searchUsers?.get(position)?.id.toString()

                    // A missing user type is stored as an empty string rather than left out.
                    AppState.roundtableDetails.put("ModeratorUserType", activity.searchUsers?.get(position)?.userType ?: "")
                }

                // Runs on both paths, so the keyboard is hidden and the popup closed even when the
                // pick was rejected.
                activity.hideKeyboard()
                activity.moderatorPopup!!.dismiss()
            }
        }
    }
}
