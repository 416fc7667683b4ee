/*
 * Shows invite entries as rows with name, @username, profile photo and a follow button. The
 * button's text, colours and enabled state follow the entry's following flag. Taps on the button
 * or the username go to the owning activity through onItemAction, along with the entry and its
 * bound position. The adapter does not change the list or the entries itself.
 */
package app.roundtable.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseFollowUnfollowBinding
import app.model4.InviteEntry
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.InviteByNotiActivity
import com.jalrivan.app.utils.ImageUtils

/**
 * context and listener are both typed as the activity. The context resolves strings and colours,
 * and the listener receives the row callbacks.
 */
class InviteByNotiAdapter(
    val items: ArrayList<InviteEntry>,
    val context: InviteByNotiActivity,
    val listener: InviteByNotiActivity

) : RecyclerView.Adapter<InviteByNotiAdapter.ViewHolder>() {

    /**
     * The callback contract for a row: it receives the tapped entry and its position.
     */
    interface ItemActionListener {
        fun onItemAction(model: InviteEntry, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<BaseFollowUnfollowBinding>(
            LayoutInflater.from(parent.context),
           R.layout.list_invitebynoti_item,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        val binding = holder.binding
        binding.nameView.text = model.name
        val name2 = "@" + model.username
        binding.usernameView.text = name2
        binding.usernameView.setOnClickListener {
            listener.onItemAction(model, position)
        }

        val profileImgUrl =
            "https://useronboarding.app.example/user/profile-photo/${model.username}/medium"
        ImageUtils.loadProfileImage(context,profileImgUrl, binding.profileImage)
        // A null following flag counts as not following, so a null or false value shows the
        // enabled Follow style.
        if (model.following != true) {
            binding.followButton.text = context.getString(R.string.follow)
            binding.followButton.setTextColor(
                ContextCompat.getColor(context, R.color.new_theme_color)
            )
            binding.followButton.setBackgroundResource(R.drawable.rectangle_round_bgg)
            binding.followButton.isEnabled = true
        } else {
            binding.followButton.text = context.getString(R.string.following)
            binding.followButton.setTextColor(
                ContextCompat.getColor(context, R.color.klgrey)
            )
            binding.followButton.setBackgroundResource(R.drawable.rectangle_round_bg)
            // A disabled view fires no click listener, so the button reaches the activity only for
            // entries that are not yet followed.
            binding.followButton.isEnabled = false
        }

        // The button and the username both report the same model and position captured at bind
        // time. The activity tells the two taps apart only by its own logic.
        binding.followButton.setOnClickListener {
            listener.onItemAction(model, position)
        }
        binding.usernameView.setOnClickListener {
            listener.onItemAction(model, position)
        }
      
    }

    class ViewHolder(val binding: BaseFollowUnfollowBinding) 
        : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size
}
