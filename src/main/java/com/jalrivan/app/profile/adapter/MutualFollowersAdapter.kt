/*
 * Shows a list of mutual followers, one row each with name, username, a profile photo or initials,
 * a verification badge and a follow button. Binding happens in the payload-aware onBindViewHolder.
 * A full bind goes through the holder's bind, and bindItem is left empty. A partial bind only
 * refreshes the follow button. Taps on the username or the follow button go to itemClickListener
 * with an event type, the bound item and the holder's current adapter position.
 */
package com.jalrivan.app.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import adapter.BaseViewHolder
import adapter.ItemListAdapter

import com.jalrivan.app.R
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.ToastUtils

import app.utils.CommonUtils
import events.ItemEventType
import app.util5.AppUtils
import app.model7.DataMutualFollowers

/**
 * The caller decides what each click does. ITEM_CLICKED comes from the username and BUTTON_CLICKED
 * from the follow button.
 */
class MutualFollowersAdapter(val itemClickListener: (type:ItemEventType,itemClicked: DataMutualFollowers, pos: Int) -> Unit) :
    ItemListAdapter<DataMutualFollowers, BaseViewHolder>() {


    override fun createItemHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding =
            LayoutInflater.from(parent.context).inflate(R.layout.item_mutual_followers, parent, false)
        return MutualFollowersViewHolder(binding)
    }


    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload, whatever it holds, only updates the follow button from the item's
        // current following flag. For example, after a follow toggle, notifying the row with a
        // payload updates the button without reloading the photo.
        if (payloads.isNotEmpty()) {
            val btnFollow =
                holder.itemView.findViewById<Button>(R.id.btnFollow)
            val isFollowing = getItem(position).following
            btnFollow.isActivated = isFollowing
            if (isFollowing) {
                btnFollow.setText(R.string.following) // Change button text to "Following"
            } else {
                btnFollow.setText(R.string.follow) // Change button text to "Follow"
            }
        } else {
            // The row's views are filled by holder.bind here, because bindItem does nothing.
            super.onBindViewHolder(holder, position, payloads)
            holder.bind(getItem(position))
        }

    }

    override fun getItemCount(): Int = items.size

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // Binding is done in the overload that receives the payloads.
    }

     inner class MutualFollowersViewHolder(view: View) :
        BaseViewHolder(view) {

        override fun bind(item: Any) {
            // The cast throws if the adapter holds anything other than DataMutualFollowers.
            item as DataMutualFollowers
            with(itemView) {
                val name=findViewById<TextView>(R.id.tvName)
                CommonUtils.ellipsizeText(name)
                findViewById<TextView>(R.id.tvUserName).text=item.username
                findViewById<TextView>(R.id.tvName).text = item.name
                // A non-empty username hides the initials and loads the photo from a URL built
                // from the username. An empty one shows initials derived from the user type.
                if(item.username.isNotEmpty()) {
                    AppUtils.goneIfNotNull(findViewById<TextView>(R.id.txtUsernameInitials))
                    val photoUrl = "https://profiles.example/user/profile-photo/" +
                        item.username + "/medium"
                    ImageUtils.loadProfileImageNoAnimation(
                        this.context,
                        photoUrl,
                        findViewById<ImageView>(R.id.ivProfilePic)
                    )
                }
                else{
                    AppUtils.showIfNotNull(findViewById<TextView>(R.id.txtUsernameInitials))
                    ToastUtils.setInitials(findViewById<TextView>(R.id.txtUsernameInitials),item.userType)
                }
                with(findViewById<ImageView>(R.id.ivProfilePic)){
                    // This clips the photo to the view's outline shape.
                    clipToOutline=true
                }
                val ivVerificationIcon =
                    findViewById<ImageView>(R.id.ivVerificationIcon)
                ImageUtils.setVerificationBadge(item.userType,ivVerificationIcon)
                val btnFollow =
                    findViewById<Button>(R.id.btnFollow)

                btnFollow.isActivated = item.following
                if (item.following) {
                    btnFollow.setText(R.string.following) // Change button text to "Following"
                } else {
                    btnFollow.setText(R.string.follow) // Change button text to "Follow"
                }
                findViewById<TextView>(R.id.tvUserName).setOnClickListener {
                    // The position is read when the click happens, so it follows moves after
                    // binding. It can be RecyclerView.NO_POSITION if the holder is no longer
                    // attached.
                    itemClickListener(ItemEventType.ITEM_CLICKED,item,bindingAdapterPosition)
                }
                findViewById<Button>(R.id.btnFollow).setOnClickListener {
                    itemClickListener(ItemEventType.BUTTON_CLICKED,item,bindingAdapterPosition)
                }
            }

        }
    }


}
