/*
 * Shows linked social accounts as rows with a name, a thumbnail and an options button. Rows are
 * filled only on full binds, through the holder's bind method. A tap on the options button reports
 * BroadcastDestination.GOOGLE, the row's account and its position to the callback passed into the
 * adapter.
 */
package broadcast.destination

import adapter.BaseViewHolder
import adapter.ItemListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import accountsettings.listeners.BroadcastDestination
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import app.social.model.LinkedSocialAccount

class BroadcastDestinationAdapter(
    val onOptionsClick: (BroadcastDestination, LinkedSocialAccount, Int) -> Unit
) : ItemListAdapter<LinkedSocialAccount, BaseViewHolder>() {

    override fun createItemHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_broadcast_destination_list, parent, false)
        return DestinationViewHolder(itemView)
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // Binding is done in the payload overload below
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A bind that carries payloads does nothing here, so a payload-only change notification
        // leaves the row as it was; only a full bind reaches the holder's bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class DestinationViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun bind(item: Any?) {

            // The cast fails with an exception if the item is null or is not a
            // LinkedSocialAccount.
            val destination: LinkedSocialAccount = item as LinkedSocialAccount

            // Name and thumbnail come from the Google account; without one they are cleared.
            if (destination.google != null) {
                itemView.findViewById<AppCompatTextView>(R.id.tvUserName).text =
                    destination.google?.googleUsername
                Glide.with(itemView.context).load(destination.google?.googleProfileUrl)
                    .placeholder(R.drawable.userprofile)
                    .into(itemView.findViewById(R.id.ivUserThumb))
            } else {
                // Holders are recycled, so the old name, any pending Glide load and the old image
                // are all cleared here. Otherwise a late load for an earlier account could still
                // land in this row.
                itemView.findViewById<AppCompatTextView>(R.id.tvUserName).text = null
                val thumb = itemView.findViewById<ImageView>(R.id.ivUserThumb)
                Glide.with(itemView.context).clear(thumb)
                thumb.setImageResource(R.drawable.userprofile)
            }

            // Each bind replaces the previous listener, so a tap reports the account bound most
            // recently.
            itemView.findViewById<ImageView>(R.id.ivOptions)
                .setOnClickListener {
                    // adapterPosition is read when the tap happens, not at bind time, so it
                    // follows later moves; it is RecyclerView.NO_POSITION (-1) if the row has
                    // already been removed.
                    onOptionsClick(BroadcastDestination.GOOGLE, destination, adapterPosition)
                }

        }
    }
}
