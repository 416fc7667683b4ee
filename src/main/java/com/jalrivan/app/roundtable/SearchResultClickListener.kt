package com.jalrivan.app.roundtable

import android.view.View
import android.widget.AdapterView
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.utils.EditTextCustom

/**
 * Pick from the panelist search popup of ModerPanelRTActivity (kind 1, the only kind): the picked
 * user becomes the pending panelist through onSubmit, keeping the intro already typed and the
 * current panelist list, and the popup closes.
 */
class SearchResultClickListener(
    private val activity: ModerPanelRTActivity,
    private val kind: Int
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val user = activity.searchUsers?.get(position) ?: return
        val intro = activity.findViewById<EditTextCustom>(R.id.panellistintro).text.toString()
        activity.onSubmit(user.name.toString(), user.username.toString(), intro, activity.panelists, user.userType ?: "")
        activity.hideKeyboard()
        activity.panelistPopup?.dismiss()
    }
}
