/*
 * Shows meeting menu options through data binding, sets each row's visibility flag and handles row
 * taps with ProfileClickListener. Selection state lives on the MeetingMenuData objects, and
 * resetMenuStates clears it for every option. A row marked pendingReset clears that mark itself
 * two seconds after it is bound.
 */
package com.jalrivan.meet.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.profile.adapter.ProfileClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import menu.MeetingMenuData

class MeetingsMenuAdapter(
    val meetingOptions: List<MeetingMenuData>,
    val onOptionClick: (Int, Int) -> Unit,
) : RecyclerView.Adapter<MeetingsMenuAdapter.MeetingOptionsHolder>() {

    /**
     * Read on every bind, so a change needs a notify call before rows update. isAnonymousUser
     * reads and writes this same field.
     */
    var showMenuItems = true
    /**
     * The first commit's name for showMenuItems: set for an anonymous user, whose rows bind as
     * disabled (variable 9) and whose taps, Join aside, only select the row (ProfileClickListener 14).
     */
    var isAnonymousUser: Boolean
        get() = showMenuItems
        set(value) { showMenuItems = value }
    val items get() = meetingOptions

    /**
     * notifyDataSetChanged rebinds every row, since any number of options may have changed.
     */
    fun resetMenuStates() {
        meetingOptions.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    inner class MeetingOptionsHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: MeetingOptionsHolder, position: Int) {
        val data = meetingOptions[position]
        with(holder.binding) {
            // data binding variable ids: 14 = menu data, 9 = visibility
            setVariable(14, data)
            // The row at layout position 1 always gets false, and every other row follows
            // showMenuItems.
            val show = if (holder.layoutPosition == 1) false
            else showMenuItems
            setVariable(9, show)
            // Applies the bindings now rather than on the next frame, so a recycled row never
            // draws with the previous option's data.
            executePendingBindings()
        }

        holder.itemView.setOnClickListener(ProfileClickListener(14, this, holder, data))

        /**
         * After 2000 ms on the main thread the flag is cleared and the row is rebound. That rebind
         * sees pendingReset as false and launches nothing more. The position is read when the
         * delay ends.
         */
        if (data.pendingReset) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(2000)
                data.pendingReset = false
                notifyItemChanged(holder.layoutPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingOptionsHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.adapter_meetings_menu, parent, false
        )
        return MeetingOptionsHolder(binding)
    }

    override fun getItemCount(): Int = meetingOptions.size


}
