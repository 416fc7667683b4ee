/*
 * Shows a list of users in a RecyclerView with two kinds of row: pending requests, whose action is
 * REGISTER_REQUEST, with accept and reject buttons, and all other entries as user rows with
 * initials, a profile photo and a follow button. getItemViewType picks the kind from the entry,
 * onCreateViewHolder inflates the matching binding, and the payload-aware onBindViewHolder fills
 * it. Clicks go to each holder's onClick, which reports back through FollowListener with the entry
 * and its current adapter position. A rebind with any payload refreshes only the follow button.
 */
package app.follow2

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.DialogActionBinding
import app.binding.InviteItemBinding
import app.social.user.UserRelation
import app.text.TextConcat
import app.ui2.ViewInflater
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.RequestFactory

class FollowUnfollowAdapter(private val mClickListener: FollowListener, mList: ArrayList<UserRelation>, context: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Indexed by adapter position everywhere, and replacing it does not notify the adapter, so the
     * caller must do that.
     */
    var mList: List<UserRelation> = mList
    /**
     * Used for the string, color and drawable lookups in updateFollowButton.
     */
    private val context: Context = context

    override fun getItemViewType(position: Int): Int {

        // Layout ids serve as view type numbers, and because they are distinct ints the two kinds
        // never collide.
        return if (mList[position].action == "REGISTER_REQUEST") {
            R.id.request_view
        } else {
            R.id.linear_layout
        }
    }


    inner class FollowViewHolder(val itemFollowUnfollowBinding: InviteItemBinding) : RecyclerView.ViewHolder(itemFollowUnfollowBinding.root), View.OnClickListener {

        override fun onClick(v: View?) {
            when (v?.id) {
                // absoluteAdapterPosition is read at click time, so the entry reported is the one
                // now at that position, not the one at bind time.
                R.id.btn_follow -> mClickListener.onFollowClick(mList[absoluteAdapterPosition], absoluteAdapterPosition)
                R.id.linear_layout -> mClickListener.onProfileClick(mList[absoluteAdapterPosition])
            }
        }
    }

    inner class RequestViewHolder(val binding: DialogActionBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Set on each bind, so a click reports the entry this holder currently shows.
         */
        var model: UserRelation? = null

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.btn_accept -> {
                    model?.let {
                        mClickListener.onRequestAction(it, "accept",absoluteAdapterPosition)
                    }
                }
                R.id.btn_reject -> {
                    model?.let {
                        mClickListener.onRequestAction(it, "reject",absoluteAdapterPosition)
                    }

                }
            }
        }
    }

    /**
     * Restyles the button in place from isYouFollow, and is used on full binds and on payload
     * rebinds so both give the same look.
     */
    fun updateFollowButton(followUnfollowModel: UserRelation, button: Button) {
        if (!followUnfollowModel.isYouFollow) {

            button.text = context.getString(R.string.follow)
            button.setTextColor(ContextCompat.getColor(context,R.color.new_theme_color))
            button.setBackgroundResource(R.drawable.rectangle_round_bgg)
        } else {

            button.text = context.getString(R.string.following)
            button.setTextColor(ContextCompat.getColor(context,R.color.klgrey))
            button.setBackgroundResource(R.drawable.home_tab_unselected)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.id.linear_layout -> {
                val binding =
                    InviteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FollowViewHolder(binding)
            }

            R.id.request_view -> {

                val binding =
                DialogActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RequestViewHolder(binding)
            }

            else -> {
                val binding =
                    InviteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FollowViewHolder(binding)
            }

        }


    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Left empty because the base class requires it. RecyclerView calls the payload overload
     * below, which does all the binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val model = mList[position]

        // A non-empty payload, whatever its content, means only the follow state changed: user
        // rows get their button restyled and request rows are left as they are.
        if (payloads.isNotEmpty()) {
            if (holder is FollowViewHolder) {
                val binding = holder.itemFollowUnfollowBinding
                updateFollowButton(model,binding.btnFollow)

            }

        } else {
            super.onBindViewHolder(holder, position, payloads)

            if (holder is RequestViewHolder) {
                holder.model = mList[position]


                val model = mList[position]
                val binding = holder.binding

                binding.detailView.text = model.name
                val userId = TextConcat.withPrefix("@", model.username)
                binding.subtitleView.text = userId

                // Shows the text of createdAt before its first space, so createdAt must contain a
                // space.
                val date = model.createdAt.substring(0, model.createdAt.indexOf(" "))
                val tanssasia = holder.itemView.context.getString(R.string.you_have_selected)
                val message = ViewInflater.concatParts(" · ", date, tanssasia)

                binding.messageView.text = message
                // When the name is empty the footer keeps the text it had, which on a recycled
                // holder is the previous row's initials.
                if (model.name.isNotEmpty()) {
                    val sb = StringBuilder()

                    // Initials: first letter of each word of the name
                    val split = model.name.split(" ".toRegex())
                    // Example: "Ann  Lee " splits into "Ann", "", "Lee", "". The trailing empty
                    // piece is dropped here and the inner one is skipped below, which gives "AL".
                    val splitList = split.dropLastWhile { it.isEmpty() }

                    val list = splitList.toTypedArray()
                    if (list.isNotEmpty()) {
                        for (parts in list) {
                            if (parts.isNotEmpty()) {
                                sb.append(parts[0])
                            }
                        }
                    }
                    binding.footerView.text = sb.toString()
                }

                // The holder itself is the click listener, and its onClick acts only on views
                // whose id is btn_accept or btn_reject.
                binding.positiveButton.setOnClickListener(holder)
                binding.negativeButton.setOnClickListener(holder)

            } else if (holder is FollowViewHolder) {

                // Viewholder data
                val model = mList[position]
                val binding = holder.itemFollowUnfollowBinding

                binding.titleText.text = model.name
                val userId = TextConcat.withPrefix("@", model.username)
                binding.subtitleText.text = userId

                // The same badge is handed to ImageLoadListener, which hides and clears it once
                // the photo is ready.
                val badge = binding.badgeText
                if (model.name.isNotEmpty()) {
                    val sb = StringBuilder()
                    // Initials: first letter of each word of the name
                    val split = model.name.split(" ".toRegex())
                    val splitList = split.dropLastWhile { it.isEmpty() }

                    val list = splitList.toTypedArray()
                    // Empty pieces from doubled spaces are skipped. Any other exception is logged,
                    // and the badge then keeps whatever text it had.
                    try {
                        if (list.isNotEmpty()) {
                            for (parts in list) {
                                if (parts.isNotEmpty()) {
                                    sb.append(parts[0])
                                }
                            }
                        }
                        badge.text = sb.toString()
                    } catch (e: Exception) {
                        timber.log.Timber.e(e)
                    }
                }

                val openUrl = ViewInflater.concatParts("https://useronboarding.example/user/profile-photo/", model.username, "/medium")

                val imageView = binding.leftIcon
                // Clips the photo so it takes the shape of the view's outline.
                imageView.clipToOutline = true
                // If loading fails the badge is left as it is, because ImageLoadListener acts only
                // when a resource is ready.
                Glide.with(imageView.context)
                    .load(RequestFactory.createAuthRequest(openUrl))
                    .listener(ImageLoadListener(badge))
                    .into(imageView)

                val followButton = binding.btnFollow
                updateFollowButton(model,followButton)

                val videView = binding.rightIcon

                ImageUtils.setVerificationBadge(model.userType, videView)
                // Both views send clicks to the holder's onClick, which chooses follow or profile
                // by the id of the clicked view.
                followButton.setOnClickListener(holder)
                binding.actionContainer.setOnClickListener(holder)

            }


        }
    }


    interface FollowListener {
        fun onFollowClick(mod: UserRelation, position: Int)
        fun onProfileClick(mod: UserRelation)
        /**
         * action is "accept" or "reject", as sent by RequestViewHolder.
         */
        fun onRequestAction(mod: UserRelation, action:String, position: Int)
    }


}
