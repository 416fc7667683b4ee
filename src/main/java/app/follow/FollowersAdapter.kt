/*
 * Binds FollowUser rows. Each row shows up to two initials, an avatar fetched with Glide, the
 * name, an @username line and two buttons, of which at most one stays visible. The owner fills
 * items and calls notify methods; toggleFollowState flips one row's youFollow and rebinds it,
 * which swaps the buttons. Button, name, handle and row clicks go to listener objects built with
 * this adapter and the row's position or holder. FollowerActionListener is what the owner
 * implements for follow, unfollow and profile actions.
 */
package app.follow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonRowBinding
import app.media.click.MediaClickListener
import app.model.FollowUser
import app.ui.ClickListener
import app.util5.AppUtils as ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher
import com.jalrivan.app.R
import com.jalrivan.app.buzz.AdapterItemClickListener
import com.jalrivan.app.report.ItemClickListener
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.UserUtils
import com.jalrivan.app.utils.RequestFactory
import java.util.ArrayList

class FollowersAdapter(
    val removeMode: Boolean,
    val listener: FollowerActionListener,
    val username: String?
) :
    RecyclerView.Adapter<FollowersAdapter.FollowerViewHolder>() {
    var items: ArrayList<FollowUser> = ArrayList<FollowUser>()
    /**
     * Shared by all rows and overwritten on every bind, so it holds the state of the last row
     * bound.
     */
    var youFollow: Boolean = false
    /**
     * notifyItemChanged reruns onBindViewHolder for row i, which shows the button matching the new
     * value.
     */
    fun toggleFollowState(i: Int) {
        items[i].youFollow = !items[i].youFollow
        notifyItemChanged(i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): FollowerViewHolder {
        return FollowerViewHolder(
            ButtonRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: FollowerViewHolder, i: Int) {
        val viewModel = holder.binding
        // Depends only on the adapter's username, so it is the same for every row.
        val isCurrentUser = UserUtils.isCurrentUser(username)
        if (isCurrentUser) {
            if (!removeMode) {
                ViewUtils.showIfNotNull(viewModel.secondButton)
                ViewUtils.showIfNotNull(viewModel.firstButton)
            } else {
                ViewUtils.showIfNotNull(viewModel.secondButton)
                ViewUtils.goneIfNotNull(viewModel.firstButton)
            }
        } else {
            ViewUtils.goneIfNotNull(viewModel.secondButton)
        }


        val followerDetails = items[i]


        followerDetails.follower
        followerDetails.muted
        followerDetails.blocked
        youFollow = followerDetails.youFollow == true
        // Every branch here sets both buttons, so this block decides what the row shows: neither
        // when selfFlag is set, secondButton when already followed, firstButton otherwise.
        if (followerDetails.selfFlag) {
            ViewUtils.goneIfNotNull(viewModel.firstButton)
            ViewUtils.goneIfNotNull(viewModel.secondButton)
        } else {
            if (youFollow) {
                ViewUtils.showIfNotNull(viewModel.secondButton)
                ViewUtils.goneIfNotNull(viewModel.firstButton)
            } else {
                ViewUtils.goneIfNotNull(viewModel.secondButton)
                ViewUtils.showIfNotNull(viewModel.firstButton)
            }
        }

        // Taken at bind time and captured by the click listeners below; any rebind refreshes it.
        val childPosition = holder.absoluteAdapterPosition

        var firstLetter = ""
        var wordCount = 0


        val input = items[i].name
        // Takes the first letter of each of the first two space-separated pieces, so "ada lovelace
        // byron" gives "AL". Empty pieces still count, so " bob" gives just "B", and an empty name
        // leaves the text blank.
        for (word in input.split(" ")) {
            wordCount++
            if (word.isNotEmpty()) {
                firstLetter += word[0]
            }
            if (wordCount > 1) {
                break
            }
        }
        val first2Chars = firstLetter.uppercase()

        viewModel.titleText.text = first2Chars

        val profileImage =
            "https://onboarding.example/user/profile-photo/${items[i].username}/medium"
        val imageView = viewModel.avatarImage
        // Both caches are off, so every bind fetches the photo again; ProfileImageListener hides
        // the initials only once the image arrives.
        Glide.with(imageView.context)
            .load(RequestFactory.createAuthRequest(profileImage))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).listener(
                ProfileImageListener(
                    viewModel.titleText
                )
            )
            .into(imageView)

        val name: String? = followerDetails.name

        viewModel.nameText.text = name

        viewModel.contactText.text =
            String.format(
                "@%s", *arrayOf(followerDetails.username)
            )


        viewModel.secondButton.setOnClickListener(
            ClickListener(
                childPosition,
                this
            )
        )

        viewModel.firstButton.setOnClickListener(
            AdapterItemClickListener(childPosition, this)
        )

        viewModel.nameText.setOnClickListener(
            ItemClickListener(this, childPosition, 2)
        )

        viewModel.contactText.setOnClickListener(
            MediaClickListener(this, childPosition, 1)
        )

    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface FollowerActionListener {
        fun onFollowClick(followUser: FollowUser?, i: Int)
        fun onUnfollowClick(followUser: FollowUser?, i: Int)
        fun onUserClick(followUser: FollowUser?)
        fun onProfileClick(followUser: FollowUser?)
    }

    /**
     * The root listener is set once per holder and gets the holder itself, not a fixed position.
     */
    inner class FollowerViewHolder(binding: ButtonRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: ButtonRowBinding =
            binding

        init {
            this.binding.root.setOnClickListener(
                ClickDispatcher(
                    this@FollowersAdapter, 24,
                    this
                )
            )
        }
    }

}
