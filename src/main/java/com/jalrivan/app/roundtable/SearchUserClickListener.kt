/*
 * When a search suggestion is tapped, adds that user as an invitee, then clears the search box,
 * closes the suggestion popup and hides the keyboard.
 */
package com.jalrivan.app.roundtable

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import com.jalrivan.app.R

class SearchUserClickListener(private val activity: SearchInviteMoreActivity) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Each field is read from searchResults by position. If the list is null, userId is null
        // and no invitee is added, but the clearing steps below still run.
        val username = activity.searchResults?.get(position)?.username
        val userId = activity.searchResults?.get(position)?.id
        val editText = activity.findViewById<EditText>(R.id.searchUser)
        editText.setSelection(
            editText.text.length,
            editText.text.length
        )
        userId?.let {
            val name = activity.searchResults?.get(position)?.name?.toString() ?: ""
            val trimmedUsername = username?.trim()?.toString() ?: ""
            // The fifth argument to addInvitee is built from userType's text, or an empty string
            // when it is absent.
            val imgUrl: String = activity.searchResults?.get(position)?.userType?.toString() ?: ""
            activity.addInvitee(
                it,
                name,
                trimmedUsername,
                "khulkeuser",
                imgUrl
            )
        }
        // lastQuery becomes "khulkeuser" even when no invitee was added.
        activity.lastQuery = "khulkeuser"
        editText.setText("")
        activity.suggestionPopup?.dismiss()
        // The keyboard is hidden only when a view has focus, since its window token is needed for
        // the call.
        if (activity.currentFocus != null) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                activity.currentFocus!!.windowToken,
                0
            )
        }
    }
}
