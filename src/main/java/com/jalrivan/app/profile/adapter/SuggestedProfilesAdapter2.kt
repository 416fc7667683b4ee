/*
 * Shows suggested profiles in a RecyclerView, one row binding per item, and reports row taps to
 * the onFollowAction callback it is constructed with. All binding happens in the payload overload
 * of onBindViewHolder. A non-empty payload only refreshes the follow button. An empty payload runs
 * bindPartial and then the holder's full bind. Each full bind rebuilds the text, the avatar and
 * five click listeners, handing each listener the adapter, the profile and the holder. Tapping the
 * name goes through ItemClickListener kind 0, which calls onFollowAction with VIEWPROFILE.
 */
package com.jalrivan.app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.ClickHandler
import com.jalrivan.app.buzz.BuzzViewClickHandler
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.ToastUtils
import app.binding.RowSuggestedOtherProfilesBinding
import events.ItemEventType
import app.util5.AppUtils
import app.model7.SuggestedProfileForYou
import adapter.BaseViewHolder
import adapter.ItemListAdapter

/**
 * The callback receives the event type, the profile and the row's adapter position at click time.
 */
class SuggestedProfilesAdapter2(
    val onFollowAction: (ItemEventType, SuggestedProfileForYou, Int) -> Unit
): ItemListAdapter<SuggestedProfileForYou, BaseViewHolder>() {

    override fun createItemHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: RowSuggestedOtherProfilesBinding =
            RowSuggestedOtherProfilesBinding.inflate(inflater, parent, false)

        return SuggestedProfileViewHolder(binding)
    }

    /**
     * Left empty on purpose so that the base class does not bind the row a second time.
     */
    override fun bindItem(holder: BaseViewHolder, position: Int) {
        // Binding is done in onBindViewHolder with payloads
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        val vh = holder as BaseViewHolder

        // Any non-empty payload, whatever it contains, triggers only the follow-button refresh.
        // This lets a follow change redraw without reloading the avatar or resetting listeners.
        if(payloads.isNotEmpty()) {

            val followView: Button = vh.itemView.findViewById(R.id.btnFollow)
            // The button text tracks following: following shows R.string.following with the button
            // activated, and not following shows R.string.follow.
            val data = list[position] as SuggestedProfileForYou
            followView.isActivated = data.following
            followView.setText(if(data.following) R.string.following else R.string.follow)

        } else {
            bindPartial(vh, position, payloads)
            vh.bind(list[position])
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class SuggestedProfileViewHolder(
        private val binding: RowSuggestedOtherProfilesBinding
    ): BaseViewHolder(binding.root) {

        override fun bind(item: Any?) {

            val data = item as SuggestedProfileForYou
            val adapter = this@SuggestedProfilesAdapter2
            binding.btnFollow.isActivated = data.following
            binding.btnFollow.setText(if(data.following) R.string.following else R.string.follow)

            val showName = data.name
            binding.subtitleText.text = showName

            // The username is shown with an "@" prefix, for example "abc" becomes "@abc".
            val profileName = "@${data.username}"
            binding.valueText.text = profileName
            binding.titleText.text = data.bio
            binding.centerIcon.clipToOutline = true
            val profilePhotoList = data.profilePhoto
            // The photo is used only when the list is non-null, non-empty and its first URL is
            // non-empty. The tint is cleared in this branch because a recycled holder may still
            // carry the grey tint from an earlier fallback row.
            if (profilePhotoList != null && profilePhotoList.isNotEmpty() && data.profilePhoto[0].profileUrl.isNotEmpty()) {
                AppUtils.goneIfNotNull(binding.captionText)
                ImageViewCompat.setImageTintList(binding.centerIcon, null)
                val imageUrl = data.profilePhoto[0].profileUrl
                val context = itemView.context
                ImageUtils.loadProfileImageNoAnimation(context, imageUrl, binding.centerIcon)
            } else {
                val context = itemView.context
                val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.circle_shape_green)
                if (context != null) {
                    // The fallback circle is loaded with memory and disk caching turned off, and
                    // R.drawable.userprofile is used as the error image. The username initials are
                    // then shown over it in captionText.
                    Glide.with(context).load(drawable).error(R.drawable.userprofile)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.centerIcon)
                }
                ImageViewCompat.setImageTintList(
                    binding.centerIcon,
                    ContextCompat.getColorStateList(itemView.context, R.color.klgrey)
                )
                AppUtils.showIfNotNull(binding.captionText)
                ToastUtils.setInitials(binding.captionText, data.username)
            }
            ImageUtils.setVerificationBadge(
                data.userType,
                binding.rightIcon
            )

            //click listeners
            binding.centerIcon.setOnClickListener(ProfileClickListener(1, adapter, data, this))
            binding.subtitleText.setOnClickListener(ItemClickListener(0, adapter, data, this))
            binding.valueText.setOnClickListener(BuzzViewClickHandler(1, adapter, data, this))

            // ClickHandler takes the profile before the adapter, the reverse of the other helpers.
            val followClickHandler = ClickHandler(3, data, adapter, this)
            binding.btnFollow.setOnClickListener(followClickHandler)

            val clickListener = ProfileActionClickListener(1, adapter, data, this)
            binding.leftIcon.setOnClickListener(clickListener)
        }
    }
}
