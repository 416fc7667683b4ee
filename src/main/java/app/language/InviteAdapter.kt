/*
 * Lists contacts that can be invited, one row each with name, email, initials, either a phone
 * number or a Twitter icon, and an invite button. onCreateViewHolder inflates the row layout and
 * onBindViewHolder fills it from inviteList by position. A contact whose isFollowing flag is set
 * is shown as already invited and its button does nothing. Any other contact gets an
 * ItemClickListener built from this adapter, the contact and its position. InviteListener is the
 * callback type the constructor takes.
 */
package app.language

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.roundtable.ui.ItemClickListener
import app.util.SpecialEffectsUtils
import com.jalrivan.app.R
import app.ui2.ViewInflater
import app.contacts.ContactItem

class InviteAdapter(
    val context: Context,
    mList: ArrayList<ContactItem>,
    val listener: InviteListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the constructor's list by reference; no method here replaces it.
     */
    var inviteList: List<ContactItem> = mList

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as InviteViewHolder
        val contact = inviteList[position]
        // Only the exact kind string "TWITTER" counts. The phone text is blanked rather than left
        // alone, so a recycled row never shows the previous contact's number.
        val isTwitter = contact.kind == "TWITTER"
        if (isTwitter) {
            viewHolder.twitterIcon.visibility = View.VISIBLE
            viewHolder.phoneText.text = ""
        } else {
            viewHolder.twitterIcon.visibility = View.GONE
            viewHolder.phoneText.text = contact.phone
        }
        val name = contact.name
        viewHolder.nameText.text = name
        viewHolder.emailText.text = contact.email
        if (name.length > 0) {
            val chars = name.split(' ')
            // Pieces from repeated spaces are empty and are dropped by firstOrNull, so "Ada
            // Lovelace" gives ["A", "L"] before the fold.
            val firstWords = chars.mapNotNull { it.firstOrNull()?.toString() }
            var iconText = firstWords.fold("") { a, b -> SpecialEffectsUtils.concatStrings(a, b) }
            // Capped at two characters; a single initial is kept as it is.
            if (iconText.length >= 2) {
                iconText = iconText.substring(0, 2)
            }
            viewHolder.iconText.text = iconText
        }
        if (contact.isFollowing) {
            viewHolder.inviteButton.text = context.getString(R.string.already_invited)
            viewHolder.inviteButton.setTextColor(ContextCompat.getColor(context, R.color.black))
            viewHolder.inviteButton.setBackgroundResource(R.drawable.rectangle_round_bg)
            // A recycled view may still carry the listener of another contact
            viewHolder.inviteButton.setOnClickListener(null)
        } else {
            viewHolder.inviteButton.text = context.getString(R.string.invite)
            viewHolder.inviteButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            viewHolder.inviteButton.setBackgroundResource(R.drawable.rectangle_round_bgg)
            viewHolder.inviteButton.setOnClickListener(ItemClickListener(this, contact, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.kactivity_friends_item2, parent, false)
        return InviteViewHolder(view)
    }

    override fun getItemCount(): Int = inviteList.size

    class InviteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.txt_name)
        val iconText: TextView = itemView.findViewById(R.id.icon_text)
        val phoneText: TextView = itemView.findViewById(R.id.txt_ph_no)
        val emailText: TextView = itemView.findViewById(R.id.txt_email)
        val inviteButton: Button = itemView.findViewById(R.id.button)
        val twitterIcon = itemView.findViewById<ImageView>(R.id.twitter)
    }

    interface InviteListener {
        fun onInviteClick(contact: ContactItem)
    }
}
