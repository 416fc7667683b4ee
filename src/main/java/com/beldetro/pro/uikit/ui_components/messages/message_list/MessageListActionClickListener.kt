/*
 * Handles clicks for three screens, chosen by kind, with first, second and third carrying the
 * objects each branch casts them to: 0 defers to MessageAdapter.handleWriteBoardClick, 1 answers a
 * dashboard invitation dialog, and any other value sends a join request. The position is fixed
 * when the listener is built, not read at click time.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list

import android.view.View
import android.widget.Button

import com.beldetro.pro.models.BaseMessage
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity

import app.roundtable.ui.JoinRequestAdapter
import app.model4.JoinRequest

// Shared click listener; kind selects the handler, first/second/third are its collaborators.
class MessageListActionClickListener(val itemPosition: Int, val kind: Int, val first: Any? = null, val second: Any? = null, val third: Any? = null) : View.OnClickListener{

    /**
     * Builds the join-request listener with kind 2, which reaches the else branch. Holder, adapter
     * and request become first, second and third.
     */
    constructor(holder: JoinRequestAdapter.ViewHolder, adapter: JoinRequestAdapter, itemPosition: Int, request: JoinRequest) : this(itemPosition, 2, holder, adapter, request)

    override fun onClick(view: View) {
        when(kind){
            0 -> {
                MessageAdapter.handleWriteBoardClick(first as MessageAdapter, second as BaseMessage, third as MessageAdapter.WriteBoardViewHolder, itemPosition, view)
            }
            1 -> {with(first as DashboardActivity){(second as Button).apply {
                val list = third as List<*>
                invitationDialog.window!!.attributes.windowAnimations = R.style.CancelDialogAnimation

                // The button's label decides the action. The reject label sends a rejection for
                // this position. Any other label closes the dialogs and moves to the next
                // invitation: position 0 of a two-item list opens position 1, since 1 < 2.
                if (this.text == getString(R.string.reject)) {
                    respondToInvitation(list, "reject", itemPosition)
                } else {
                    dismissRoundTableDialogs()

                    if (itemPosition.plus(1) < list.size) {
                        showInvitationDialog(itemPosition.plus(1), list)
                    }
                }
            }}}
            else -> {with(first as JoinRequestAdapter.ViewHolder){
                if (binding.btnAdd.text.toString() == (second as JoinRequestAdapter).context.getString(
                        com.beldetro.pro.uikit.R.string.add)) {
                    (third as JoinRequest).apply {
                        val uUid = userId.toString()
                        second.listener.onJoinAction(itemPosition, uUid)
                    }
                }
            }}
        }
    }
}
