/*
 * Binds invitees into rows that take one of two shapes. An invitee with a username gets a photo,
 * @username, status and a follow button styled by its following flag. An invitee without one is
 * shown by email or phone only. Follow taps go to a MessageListClickListener. Username taps go to
 * ActionClickListener, which writes selectedPosition back here and opens the profile.
 */
package app.roundtable.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemInviteesListBinding
import app.model4.Invitee
import app.utils.CommonUtils
import com.beldetro.pro.uikit.ui_components.messages.message_list.MessageListClickListener
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.InviteesListActivity
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper

class InviteesAdapter(
    val items: ArrayList<Invitee>,
    val context: InviteesListActivity,
    val listener: InviteesListActivity
) : RecyclerView.Adapter<InviteesAdapter.ViewHolder>() {

    /**
     * Replaced on every bind by the account stored under KEY_USER_MODEL. Rows use it to hide the
     * follow button on the user's own entry.
     */
    var currentUser: UserAccount = UserAccount()

    /**
     * Written by ActionClickListener when a username is tapped, just before the profile opens. It
     * stays 0 until then.
     */
    var selectedPosition = 0

    interface ItemActionListener {
        fun onItemAction(model: Invitee, position: Int)
    }

    class ViewHolder(val binding: ItemInviteesListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemInviteesListBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_invitees_list,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        // Read again for each row, so a change to the stored account shows on the next bind. The
        // as cast throws if the stored object is null or not a UserAccount.
        currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount
        // An invitee with a null or empty username is treated as a contact invite. Example:
        // username null, email empty, phone set goes to the else branch and shows the phone
        // number.
        val isEmail = model.username.isNullOrEmpty()

        with(holder.binding) {
            if (!isEmail) {
                if (currentUser.username == model.username) followButton.visibility =
                    View.GONE else followButton.visibility = View.VISIBLE
                profileImage.visibility = View.VISIBLE
                usernameView.visibility = View.VISIBLE
                statusView.visibility = View.VISIBLE
              nameView.text = model.name
                CommonUtils.ellipsizeText(nameView)
                val profileImgUrl =
                    "https://useronboarding.app.example/user/profile-photo/${items[position].username}/medium"
                ImageUtils.loadProfileImage(context, profileImgUrl, profileImage)
                usernameView.text = "@" + model.username
                val button = followButton
                // Reset on every bind, because a recycled view may carry an earlier row's state.
                button.isClickable = true
                if (model.following!!) {
                    button.background = ContextCompat.getDrawable(context, R.drawable.rectangle_round_bg)
                    button.setTextColor(ContextCompat.getColor(context, R.color.klgrey))
                    button.text = context.getString(R.string.following)
                } else {
                    button.background = ContextCompat.getDrawable(context, R.drawable.rectangle_round_bgg)
                    button.setTextColor(ContextCompat.getColor(context, R.color.new_theme_color))
                    button.text = context.getString(R.string.follow)
                }
            } else {

                statusView.visibility = View.GONE
                profileImage.visibility = View.GONE
                usernameView.visibility = View.GONE
                followButton.visibility = View.GONE

                // Email takes priority over phone. If both are empty, this branch does not set
                // nameView.text.
                if (model.email.isNullOrEmpty().not()) {
                    nameView.text = model.email
                } else if (model.phone.isNullOrEmpty().not()) {
                    nameView.text = model.phone
                }
            }

            // Listeners are attached in both branches, even to views hidden above. The follow
            // listener is built with this position, the code 2, the adapter, the model and the
            // holder.
            followButton.setOnClickListener(
                MessageListClickListener(
                    position,
                    2,
                    this@InviteesAdapter,
                    model,
                    holder
                )
            )
            // The username tap goes through the invitee case of ActionClickListener, which records
            // the position and opens the profile.
            usernameView.setOnClickListener(ActionClickListener(this@InviteesAdapter, position,model))
        }
    }

    override fun getItemCount(): Int = items.size
}
