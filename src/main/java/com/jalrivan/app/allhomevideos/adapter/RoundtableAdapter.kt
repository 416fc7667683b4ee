/*
 * Binds a list of roundtable items as thumbnail cards plus a load-more footer, and reports each
 * card's taps back through onItemClick. getItemViewType gives the footer type to an item whose id
 * is "-1", createItemHolder inflates the matching holder, and bindItem refreshes currentUser from
 * preferences before handing the item to the holder's bind. The isHostView flag, fixed at
 * construction, switches every card between two layouts: a topics line with no moderator block, or
 * a moderator, views and time line. Items must be RoundTableData, because both getItemViewType and
 * the card holder cast to it.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.DateUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.RequestFactory
import adapter.BaseViewHolder
import adapter.ItemListAdapter
import com.luseen.autolinklibrary.AutoLinkMode
import app.binding.BaseRoundtableThumbnailBinding
import app.binding.DisclaimerLoadMoreBinding
import app.utils.CommonUtils
import app.util5.AppUtils.Companion.goneIfNotNull
import app.util5.AppUtils.Companion.showIfNotNull
import app.roundtable.ui.LoadMoreViewHolder
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import app.category.RoundTableData

class RoundtableAdapter(
    val onItemClick: (AllRTItemClickEnums, RoundTableData, Int) -> Unit,
    val isHostView: Boolean
) : ItemListAdapter<Any, BaseViewHolder>() {

    var currentUser = UserAccount()

    override fun getItemCount(): Int = items.size

    // 2: load-more footer (id "-1"), 1: roundtable item
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Every item, the footer included, must be a RoundTableData; any other type throws
        // ClassCastException at this cast.
        return if ((item as RoundTableData).id == "-1") 2
        else 1
    }

    override fun createItemHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return if (viewType == 2) {
            LoadMoreViewHolder(
                DisclaimerLoadMoreBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                ).root as ConstraintLayout
            )
        } else {
            val rtBinding = BaseRoundtableThumbnailBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            RoundtableViewHolder(rtBinding)
        }
    }

    override fun bindItem(
        holder: BaseViewHolder,
        position: Int
    ) {
        // Re-read from preferences on every bind, so currentUser follows the stored account
        // without a separate refresh call; the cast requires the stored object to be a
        // UserAccount.
        currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount
        holder.bind(items[position])
    }

    /****viewHolder start ***/
    inner class RoundtableViewHolder(
        val binding: BaseRoundtableThumbnailBinding
    ) : BaseViewHolder(binding.root) {

         /**
          * Each view's visibility is set on both branches because holders are recycled and would
          * otherwise keep the state of an earlier item.
          */
         override fun bind(item: Any) {
            val model = item as RoundTableData
             val tvRtTitle = binding.tvRTTitle
             val tvTitleFallback = binding.thumbnailTitle
             val ivUserProfile = binding.ivModThumb
             val ivThumbnail = binding.ivRtThumbnail
             val layoutUserProfile = binding.rlModerator
             val tvRtDetails = binding.tvRtDetails
             val tvDuration = binding.duration
            val tvLiveStatus = binding.live
             val cardVideoThumbnail = binding.rlRTThumbnail

             tvRtTitle.text = model.name
             // With no thumbnail URL, the title text fills the image area in place of an empty
             // image.
             if (model.thumbnailUrl.isEmpty()) {
                 goneIfNotNull(ivThumbnail)
                 showIfNotNull(tvTitleFallback)
                 tvTitleFallback.text = model.name
             } else {
                 goneIfNotNull(tvTitleFallback)
                 showIfNotNull(ivThumbnail)
                Glide.with(ivThumbnail.context)
                    .load(model.thumbnailUrl)
                    .into(ivThumbnail)
            }

            // Show the live status badge when the RT is live (rtStatus == 1)
            if (model.rtStatus == 1) {
                showIfNotNull(tvLiveStatus)
            } else {
                goneIfNotNull(tvLiveStatus)
            }

             // Clips the card's children to the card's outline, so the thumbnail follows the
             // card's shape.
             cardVideoThumbnail.clipToOutline = true

            // Set duration text view
            val duration = model.duration
            if (duration.isNotEmpty()) {
                tvDuration.text = duration
                tvDuration.visibility = View.VISIBLE
            } else {
                tvDuration.visibility = View.GONE
            }

             // Host view hides the moderator block, though the profile image inside it is still
             // loaded below.
             if (isHostView){
                 goneIfNotNull(layoutUserProfile)
             }else{
                 showIfNotNull(layoutUserProfile)
             }

             // The moderator's username is concatenated into the photo path; the request is built
             // by RequestFactory.createAuthRequest, and the userprofile drawable is shown until
             // the image loads.
             val profileUrl = "https://useronboarding.example/user/profile-photo/" +
                model.moderator?.username + "/medium"
            Glide.with(ivUserProfile.context)
                .load(RequestFactory.createAuthRequest(profileUrl))
                .placeholder(R.drawable.userprofile)
                .circleCrop()
                .into(ivUserProfile)

             tvRtDetails.setAutoLinkModes(AutoLinkMode.MODE_MENTION)
             tvRtDetails.setMentionModeColor(
                 ContextCompat.getColor(tvRtDetails.context, R.color.cc_grey_text)
             )
             // Mentions are coloured, but this empty listener makes tapping them do nothing.
             tvRtDetails.setAutoLinkOnClickListener { _, _ -> }

            val userViewsCount = model.userViewsCount
            val slotTimeId = model.start
            // Shown first so that a recycled details view hidden for an earlier item reappears;
            // the branches below hide it again when they produce no text.
            showIfNotNull(
                tvRtDetails
            )
            // Host view joins the topics with a bullet, so topics [Music, Art] give "Music • Art";
            // if there are no topics or every topic is empty, the line is hidden.
            if (isHostView) {
                var key = ""
                for (topic in model.topics) {
                    key = if (key.isEmpty()) topic else "$key \u2022 $topic"
                }
                if (key.isNotEmpty()) {
                    var data = ""
                    for (topic in model.topics) {
                        data = if (data.isEmpty()) topic else "$data \u2022 $topic"
                    }
                    tvRtDetails.text = data
                } else {
                    goneIfNotNull(tvRtDetails)
                }
            } else {
                // Non-host text is "@username • ", then the formatted view count plus " • " only
                // above 1000 views, then the start time; for example, username sam, 800 views and
                // an empty start give "@sam • ".
                val username = model.moderator?.username
                val textWithValue = with(StringBuilder()) {
                    if (!username.isNullOrEmpty()) {
                        append("@$username \u2022 ")
                    }
                    if (userViewsCount > 1000) {
                        append(AppUtils.formatViews(itemView.context, userViewsCount) + " \u2022 ")
                    }
                    if (slotTimeId.isNotEmpty()) {
                        // rtStatus 0 formats the start as day, month and clock time; any other
                        // status passes it to DateUtils.formatTimeAgo with a seconds-precision
                        // pattern.
                        if (model.rtStatus == 0) {
                            append(
                                CommonUtils.formatIsoDate(
                                    slotTimeId,
                                    "dd MMM | hh:mm a"
                                )
                            )
                        } else {
                            append(
                                DateUtils.formatTimeAgo(
                                    itemView.context,
                                    slotTimeId,
                                    "yyyy-MM-dd'T'HH:mm:ss"
                                )
                            )
                        }
                    }
                    toString()
                }

                if (textWithValue.isNotEmpty()) {
                    tvRtDetails.text = textWithValue
                } else {
                    goneIfNotNull(tvRtDetails)
                }
            }

            // Both the Watch button and the card report Watch; absoluteAdapterPosition is read
            // when the click happens, not when the item is bound.
            binding.btnWatch.setOnClickListener {
                onItemClick(
                    AllRTItemClickEnums.Watch,
                    model,
                    absoluteAdapterPosition
                )
            }

            cardVideoThumbnail.setOnClickListener {
                onItemClick(
                    AllRTItemClickEnums.Watch,
                    model,
                    absoluteAdapterPosition
                )
            }

            // The tap is ignored when the item has no moderator.
            ivUserProfile.setOnClickListener { view ->
                 model.moderator?.let {
                     ModeratorClickListener(model, 0).onClick(view)
                 }
             }
         }
    }
    /****viewHolder end ***/
}
