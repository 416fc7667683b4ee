/*
 * Shows contacts in a RecyclerView, one row each with the name, up to two initials and a follow
 * button styled by whether the contact is already followed. onBindViewHolder fills rows from
 * followList, which updateList replaces before redrawing. A button tap goes through a
 * FollowClickListener to the FollowListener given to the constructor, carrying that row's contact.
 */
package app.language

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.SpecialEffectsUtils
import com.jalrivan.app.R
import app.ui2.ViewInflater
import app.contacts.ContactItem

class FollowAdapter(
    val context: Context,
    mList: ArrayList<ContactItem>,
    val listener: FollowListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as the very list passed to the constructor, so changes made to that list show up here
     * once the adapter is notified.
     */
    var followList: List<ContactItem> = mList

    fun updateList(list: List<ContactItem>) {
        followList = list
        // Every visible row is rebound, since no per-item change is known.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val followHolder = holder as FollowViewHolder
        val contact = followList[position]
        val name = contact.name
        followHolder.nameText.text = name
        if (name.length > 0) {
            val chars = name.split(' ')
            // Splitting on single spaces leaves empty pieces where spaces repeat, and firstOrNull
            // drops them, so "Ada  Lovelace" yields ["A", "L"].
            val firstWords = chars.mapNotNull { it.firstOrNull()?.toString() }
            var iconText = firstWords.fold("") { a, b -> SpecialEffectsUtils.concatStrings(a, b) }
            // Only the first two characters are kept; a one-word name keeps its single letter.
            if (iconText.length >= 2) {
                iconText = iconText.substring(0, 2)
            }
            followHolder.iconText.text = iconText
        }
        if (contact.isFollowing) {
            followHolder.followButton.text = context.getString(R.string.following)
            followHolder.followButton.setTextColor(ContextCompat.getColor(context, R.color.black))
            followHolder.followButton.setBackgroundResource(R.drawable.rectangle_round_bg)
        } else {
            followHolder.followButton.text = context.getString(R.string.follow)
            followHolder.followButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            followHolder.followButton.setBackgroundResource(R.drawable.rectangle_round_bgg)
        }
        // A new listener is set on every bind, so a recycled row reports the contact it currently
        // shows.
        followHolder.followButton.setOnClickListener(FollowClickListener(this, contact, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.kactivity_friends_item, parent, false)
        return FollowViewHolder(view)
    }

    override fun getItemCount(): Int = followList.size

    class FollowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.et_name)
        val followButton: Button = itemView.findViewById(R.id.button)
        val iconText: TextView = itemView.findViewById(R.id.icon_text)
    }

    interface FollowListener {
        fun onFollowClick(contact: ContactItem)
    }
}
