/*
 * Shows suggested profiles in a RecyclerView list and reports follow taps back through
 * actionCallback. A full bind fills in name, username, bio, picture or initials and the
 * verification badge, and wires three click listeners. A bind with payloads only redraws the
 * follow button from the item's following flag, so callers can refresh follow state by notifying
 * with a payload. Follow taps go through ProfileActionClickListener with id 0, which calls
 * actionCallback with FOLLOWUNFOLLOW, the item and the row's current adapter position.
 */
package com.jalrivan.app.profile.adapter

import adapter.BaseViewHolder
import adapter.ItemListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.AdapterClickListener
import com.jalrivan.app.allhomevideos.adapter.ClickHandler
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.ToastUtils.setInitials
import events.ItemEventType
import app.model7.SuggestedProfileData
import app.ui2.ViewInflater
import extensions.goneIfNotNull
import extensions.showIfNotNull

/**
 * actionCallback receives the event type, the profile and its adapter position.
 */
class SuggestedProfilesAdapter(
    val actionCallback: (ItemEventType, SuggestedProfileData, Int) -> Unit
) : ItemListAdapter<SuggestedProfileData, BaseViewHolder>() {

    override fun createItemHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_suggested_other_profiles, parent, false)
        return ProfileViewHolder(view)
    }

    /**
     * Left empty; binding is done in the payload-aware onBindViewHolder below.
     */
    override fun bindItem(holder: BaseViewHolder, position: Int) {

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewHolder = holder

        // Any non-empty payload, whatever it contains, takes the light path. For example, after a
        // follow, notifyItemChanged(position, payload) switches the button to activated with the
        // following text and does not reload the image.
        if (payloads.isNotEmpty()) {
            val profile = list[position] as SuggestedProfileData
            val followButton = viewHolder.itemView.findViewById<Button>(R.id.btnFollow)

            followButton.isActivated = profile.following

            if (profile.following) {
                followButton.setText(R.string.following)
            } else {
                followButton.setText(R.string.follow)
            }
        } else {
            // An empty payload list means a full bind: bindPartial runs first, then the holder's
            // bind with the profile.
            bindPartial(viewHolder, position, payloads)
            viewHolder.bind(list[position] as SuggestedProfileData)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ProfileViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(item: Any?) {
            val data = item as SuggestedProfileData

            itemView.apply {
                findViewById<AppCompatTextView>(R.id.tvProfileName).text = data.name
                findViewById<TextView>(R.id.tvProfileUsername).text = data.username
                findViewById<AppCompatTextView>(R.id.tvBio).text = data.bio

                findViewById<ImageView>(R.id.ivUserProfilePic).clipToOutline = true

                // profilePic only decides between showing the picture and showing initials; the
                // picture URL itself is built from the username.
                if (data.profilePic.isNotEmpty()) {

                    findViewById<TextView>(R.id.tvUserInitials).goneIfNotNull()

                    val profilePicUrl = ViewInflater.buildUrl(
                        "https://useronboarding.social.example/user/profile-photo/",
                        data.username,
                        "/medium"
                    )

                    ImageUtils.loadProfileImageNoAnimation(
                        itemView.context,
                        profilePicUrl,
                        findViewById<ImageView>(R.id.ivUserProfilePic)
                    )
                } else {
                    findViewById<TextView>(R.id.tvUserInitials).showIfNotNull()
                    val userName = data.username
                    setInitials(findViewById(R.id.tvUserInitials), userName)
                }

                val userType = data.userType

                val badgeImageView: ImageView = findViewById(R.id.ivVerificationIcon)

                // Call the global method to set the badge
                ImageUtils.setVerificationBadge(userType, badgeImageView)

                // Listeners are set again on every full bind, and each captures this row's data
                // and holder.
                findViewById<TextView>(R.id.tvProfileUsername).setOnClickListener(
                    ClickHandler(2, this@SuggestedProfilesAdapter, data, this@ProfileViewHolder)
                )

                findViewById<Button>(R.id.btnFollow).setOnClickListener(
                    ProfileActionClickListener(
                        0,
                        this@SuggestedProfilesAdapter,
                        data,
                        this@ProfileViewHolder
                    )
                )

                findViewById<ImageView>(R.id.ivCancel).setOnClickListener(
                    AdapterClickListener(
                        3,
                        this@SuggestedProfilesAdapter,
                        data,
                        this@ProfileViewHolder
                    )
                )
            }
        }
    }
}
