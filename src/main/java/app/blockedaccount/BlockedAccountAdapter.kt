/*
 * Binds a list of ProfileData rows into item_blocked views for a RecyclerView of blocked accounts.
 * Each bind either loads a circular profile photo through an authenticated request or shows up to
 * two initials. It then fills in the name and a handle, using the account id when there is no
 * username. The unmute button passes that row's account id to the listener, which is the activity
 * itself. The adapter keeps the same list object it was given, not a copy.
 */
package app.blockedaccount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model3.ProfileData
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.settings.BlockedAccount.BlockedAccountActivity
import com.jalrivan.app.utils.RequestFactory
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class BlockedAccountAdapter(
    activity: BlockedAccountActivity,
    allDetail: ArrayList<ProfileData>,
    listener: BlockedAccountActivity
) :
    RecyclerView.Adapter<BlockedAccountAdapter.BlockedAccountViewHolder>() {
    val accounts = allDetail
    /**
     * The activity is accepted here only because it implements OnItemClickListener; this
     * assignment would not compile otherwise.
     */
    val listener: OnItemClickListener = listener

    init {
        ArrayList<ProfileData>()
        ArrayList<ProfileData>()
    }

    interface OnItemClickListener {
        fun onItemClick(accountId: String?)
    }

    class BlockedAccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageFrame: FrameLayout = itemView.findViewById(R.id.image_frame)
        val iconText: TextView = itemView.findViewById(R.id.icon_text)
        val profileImage: ImageView = itemView.findViewById(R.id.img_profile)
        val nameLabel: TextView = itemView.findViewById(R.id.lbl_name)
        val handleLabel: TextView = itemView.findViewById(R.id.lbl_handle)
        val unmuteButton: Button = itemView.findViewById(R.id.btn_unmute)
    }

    override fun onBindViewHolder(holder: BlockedAccountViewHolder, position: Int) {
        if (accounts[position].profilePhoto.isNullOrEmpty().not()){
            holder.imageFrame.visibility=View.VISIBLE
            // Clears initials left over from a recycled holder.
            holder.iconText.text=null
            // The URL is built from userId, not from the stored profilePhoto value, which only
            // decides whether a photo is loaded; both caches are skipped, so each bind fetches the
            // photo again.
            val profileUrl = "https://useronboarding.service.example/user/profile-photo/${accounts[position].userId}/medium"
            Glide.with(holder.profileImage.context)
                .load(RequestFactory.createAuthRequest(profileUrl))
                .placeholder(R.drawable.userprofile)
                .error(R.drawable.userprofile)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).transform(CircleCrop()).into(holder.profileImage)

        }else{
            // INVISIBLE, unlike GONE, keeps the frame's space in the row.
            holder.imageFrame.visibility=View.INVISIBLE
            // Initials from the first letters of the name's words, at most two
            val iconText = accounts[position].name?.split(' ')
                ?.map { it.firstOrNull()?.toString() }
                ?.filterNotNull()
                ?.reduceOrNull { acc, c -> acc + c }
                ?.let { if (it.length >= 2) it.substring(0, 2) else it }
            // "Ada Lovelace" gives "AL" and "Ada" gives "A"; a null name gives null, which clears
            // the text.
            holder.iconText.text=iconText
        }
        holder.nameLabel.text = accounts[position].name
        if (accounts[position].username.isNullOrEmpty().not()) {
            holder.handleLabel.text=accounts[position].username
        }else{
            holder.handleLabel.text=accounts[position].accountId
        }
        holder.unmuteButton.setOnClickListener {
            listener.onItemClick(accounts[position].accountId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedAccountViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_blocked, parent, false)
        return BlockedAccountViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return accounts.size
    }
}
