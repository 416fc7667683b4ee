package com.beldetro.pro.uikit.ui_components.messages.thread_message_list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.category.RoundTableData
import app.roundtable.ui.RoundTableAdapter
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.expandNetwork.RoundTableActionHandler
import com.jalrivan.app.expandNetwork.RtSearchFragment
import com.jalrivan.app.utils.PrefsHelper

/** What the merged click handler (kind 4) reads off a round-table row: the row's list actions. */
internal val RoundTableAdapter.RoundTableViewHolder.adapter: RoundTableRowActions
    get() = RoundTableRowActions(this)

/** A listing row's actions (join, reminder, access request) and the signed-in user's state. */
internal class RoundTableRowActions(private val holder: RoundTableAdapter.RoundTableViewHolder) {

    /** The signed-in user, as stored at sign-in. */
    val userState = RowUserState(PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL"))

    /** Runs [source]'s action for [item] through the round-table search list that shows this row. */
    fun onItemAction(item: RoundTableData, source: String, position: Int) {
        val fragment = FragmentManager.findFragment<Fragment>(holder.itemView)
        if (fragment is RtSearchFragment) RoundTableActionHandler(fragment)(item, source, position)
    }
}

/** A guest is an account not yet registered (UserAccount.newUser), or no stored account. */
internal class RowUserState(private val user: UserAccount?) {
    val isGuestUser: Boolean get() = user?.newUser ?: true
}
