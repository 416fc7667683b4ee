/*
 * Binds user profiles to invitee rows, each with a remove icon whose click listener is built from
 * the adapter, the row's position and the profile. A row with a username shows the photo frame,
 * name and @username; a row without one shows only the name, in the email-or-phone text view.
 */
package app.roundtable.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model4.UserProfile
import com.jalrivan.app.R
import com.jalrivan.app.utils.ImageUtils
import java.util.ArrayList

class InviteMoreAdapter(
    private val context: Context,
    @JvmField
    val models: ArrayList<UserProfile>,
    @JvmField
    val callback: InviteMoreCallback
) : RecyclerView.Adapter<InviteMoreAdapter.InviteViewHolder>(){

    /**
     * Holds the view from the latest onCreateViewHolder call; each call overwrites it.
     */
    var inflatedView: View? = null

    override fun onBindViewHolder(holder: InviteMoreAdapter.InviteViewHolder, position: Int) {

        val model = models[position]

        // Null and empty usernames are treated alike; every visibility is set in both branches
        // because rows are recycled.
        if(model.username.isNullOrEmpty()){

            holder.emailOrPhoneView.visibility = View.VISIBLE

            holder.frameLayout.visibility = View.GONE

            holder.nameView.visibility = View.GONE

            holder.usernameView.visibility = View.GONE
        }else{

            holder.emailOrPhoneView.visibility = View.GONE

            holder.frameLayout.visibility = View.VISIBLE

            holder.nameView.visibility = View.VISIBLE

            holder.usernameView.visibility = View.VISIBLE
        }

        holder.nameView.text = model.name

        holder.emailOrPhoneView.text = model.name

        // For a null username this becomes @null, but usernameView is hidden in that case.
        val username = "@".plus(model.username)

        holder.usernameView.text = username

        // The photo address is built from the username even when it is null or empty.
        val profilePicUrl = "https://useronboarding.service.example/user/profile-photo/" + model.username + "/medium"

        ImageUtils.loadProfileImage(context, profilePicUrl, holder.profileImage)

        // The listener keeps the position from bind time.
        val clickListener = UserClickListener(this, position, model)

        holder.removeIcon.setOnClickListener(clickListener)

        val userType = models[position].user_type

        // The template turns user_type into text, so a null value is passed as the text null.
        ImageUtils.setVerificationBadge("$userType", holder.verificationIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteMoreAdapter.InviteViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_invitemore, parent, false)

        return InviteViewHolder(inflatedView!!)
    }

    override fun getItemCount() = models.size

    inner class InviteViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val nameView: TextView = itemView.findViewById(R.id.tv_name)

        val removeIcon: ImageView = itemView.findViewById(R.id.img_remove)

        private val layout: RelativeLayout = itemView.findViewById(R.id.ll_item)

        val profileImage: ImageView? = itemView.findViewById(R.id.image_profile)

        val usernameView: TextView = itemView.findViewById(R.id.tv_username)

        val frameLayout: FrameLayout = itemView.findViewById(R.id.image_frame)

        val emailOrPhoneView: TextView = itemView.findViewById(R.id.tv_emailorphone)

        val verificationIcon: ImageView = itemView.findViewById(R.id.ivVerificationIcon)
    }

    interface InviteMoreCallback {

        /**
         * onUserRemoved's default forwards here, passing the removed user's name as uuid and
         * username as source, so implementers that do not override it receive removals as invite
         * clicks.
         */
        fun onInviteClicked(selectedItems: ArrayList<UserProfile?>, uuid: String?, source: String?)

        /** An invitee was removed (UserClickListener): the remaining list is reported with the removed user's name and username. */
        fun onUserRemoved(models: ArrayList<UserProfile?>, name: String?, username: String?) = onInviteClicked(models, name, username)
    }
}
