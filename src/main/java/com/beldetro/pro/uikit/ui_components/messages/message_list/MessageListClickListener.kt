/*
 * Handles clicks for four screens by kind, with first, second and third holding each branch's
 * collaborators: 0 defers to MessageAdapter.handleWhiteBoardClick, 1 closes an invitation dialog
 * and opens the next one, 2 forwards an invitee action, and any other value toggles a category
 * under a one-selection rule. Each collaborator must be of the type its branch casts it to.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_list

import android.app.Dialog
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.beldetro.pro.models.BaseMessage
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity

import app.roundtable.ui.InviteesAdapter
import app.roundtable.ui.InviteesAdapter.ViewHolder as InviteeViewHolder
import app.model4.Invitee
import app.scrolls.feed.CategoryAdapter
import app.scrolls.feed.CategoryAdapter.CategoryViewHolder
import app.hashtag.SelectItem

import com.jalrivan.app.utils.ToastUtils

// Shared click listener; kind selects the handler, first/second/third are its collaborators.
class MessageListClickListener(val itemPosition: Int, val kind: Int, val first: Any? = null, val second: Any? = null, val third: Any? = null) : View.OnClickListener{

    /**
     * Lets callers pass the view holder in a fixed position. It lands in third, where the branches
     * that read a holder cast it.
     */
    constructor(first: Any?, second: Any?, holder: RecyclerView.ViewHolder, itemPosition: Int, kind: Int) : this(itemPosition, kind, first, second, holder)

    override fun onClick(view: View) {
        when(kind){
            0 -> {
                MessageAdapter.handleWhiteBoardClick(first as MessageAdapter, second as BaseMessage, third as MessageAdapter.WhiteBoardViewHolder, itemPosition, view)
            }
            1 -> {with(first as DashboardActivity){(second as Dialog).let { dialog ->
                val list = third as List<*>
                // The animation style is set before dismiss so that the closing transition uses
                // it.
                dialog.window!!.attributes.windowAnimations = R.style.OkDialogAnimation
                dialog.dismiss()
                // The next invitation is shown only while one exists. For example,
                // itemPosition 2 in a list of 3 gives 3 < 3, so nothing is shown.
                if (itemPosition + 1 < list.size) {
                    showInvitationDialog(itemPosition + 1, list)
                }
            }}}
            2 -> {with(first as InviteesAdapter){
                // After the action is sent, the follow button is made unclickable, so further taps
                // on it do nothing.
                listener.onItemAction(second as Invitee, itemPosition)
                (third as InviteeViewHolder).binding.followButton.isClickable = false
            }}
            else -> {with(second as CategoryAdapter){(first as SelectItem).let { item ->
                val holder = third as CategoryViewHolder
                val isSelected = item.selected
                val catName = item.categoryName
                val listener = onSelectCategory

                // Deselecting refreshes the whole list with notifyDataSetChanged, while the
                // selection path below refreshes only this row.
                if (isSelected) {
                    // Deselect current item
                    item.selected = false
                    listener.onKeyChanged(catName, false)
                    notifyDataSetChanged()
                } else {
                    // Try selecting: check if any item is already selected
                    val isAnySelected = items.any { it.selected }

                    val iv = holder.checkIcon
                    // The tapped item is unselected on this path, so a match means another
                    // category already holds the selection. For example, with A selected, tapping
                    // B leaves B unselected and shows the toast.
                    if (isAnySelected) {
                        // If an item is already selected, disallow new selection
                        iv.setBackgroundResource(R.drawable.ic_unselected_circle)
                        item.selected = false
                        notifyItemChanged(itemPosition)
                        ToastUtils.showToast(
                            holder.itemView.context,
                            context.getString(R.string.only_one_category_can_select)
                        )
                    } else {
                        // Select current item
                        listener.onKeyChanged(catName, true)
                        iv.setBackgroundResource(R.drawable.ic_selected_check)
                        item.selected = true
                        notifyItemChanged(itemPosition)
                    }
                }
            }}}
        }
    }
}
