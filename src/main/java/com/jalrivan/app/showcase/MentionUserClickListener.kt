/*
 * Replaces the typed mention text in the caption with the chosen user's handle, then closes the
 * suggestion popup.
 */
package com.jalrivan.app.showcase

import android.view.View
import android.widget.AdapterView
import com.jalrivan.app.api.search.SearchUser

class MentionUserClickListener(
    val activity: AddMediaActivity,
    val searchText: String,
    val searchUserList: ArrayList<SearchUser>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // fails fast when the selected user has no username
        val username: String = activity.searchUsers[position].username!!
        val oldValue = activity.binding.captionEditText.text.toString()
        // String.replace swaps every occurrence. With caption "hi @jo and @jo", searchText "@jo"
        // and user "john", the result is "hi @john  and @john ".
        val newValue = oldValue.replace(searchText, "@${searchUserList[position].username} ")
        activity.binding.captionEditText.setText(newValue)
        activity.mentionPopup!!.dismiss()
    }
}
