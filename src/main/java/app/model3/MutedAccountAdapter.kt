/*
 * Shows muted accounts in a RecyclerView, one item_unmute row per ProfileData. Each row shows one
 * of two things: a circular profile photo fetched through an authenticated request, or the name's
 * initials when there is no photo. It also shows the handle, or the username when there is no
 * handle, and an unmute button that passes the row's username to the listener. The adapter reads
 * the same list object it was given, so its count and rows follow that list.
 */
package app.model3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jalrivan.app.settings.MutedAccount.MuteAccountActivity
import com.jalrivan.app.utils.RequestFactory

/**
 * Both activity parameters take a MuteAccountActivity; only listenerActivity is kept, as the
 * unmute listener.
 */
class MutedAccountAdapter(
    activity: MuteAccountActivity,
    allDetail: ArrayList<ProfileData>,
    listenerActivity: MuteAccountActivity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Interface for callback
    interface OnUnmuteListener {
        /**
         * Receives the username of the row whose unmute button was tapped.
         */
        fun onUnmuteClick(name: String)
    }

    val items: ArrayList<ProfileData> = allDetail
    val listener: OnUnmuteListener = listenerActivity
    private val possibleItems = ArrayList<ProfileData>()
    private val items1 = ArrayList<ProfileData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_unmute, parent, false)
        return MutedAccountViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = items[position]
        val vh = holder as MutedAccountViewHolder
        // A null or empty profilePhoto takes the initials branch; the photo URL itself is built
        // from userId, not from profilePhoto.
        if (currentItem.profilePhoto != null && !currentItem.profilePhoto!!.equals("", false)) {
            vh.imageFrame.setVisibility(View.VISIBLE)
            // Clears initials that a recycled row may still show from an earlier bind.
            vh.iconText.setText(null)
            val url =
                "https://useronboarding.example/user/profile-photo/" + currentItem.userId + "/medium"

            // The memory cache is skipped, and the placeholder drawable doubles as the error
            // image, so a failed load still shows the default avatar.
            Glide.with(vh.profileImage.getContext()).load(RequestFactory.createAuthRequest(url))
                .placeholder(R.drawable.userprofile)
                .error(R.drawable.userprofile)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(CircleCrop())
                .into(vh.profileImage)
        } else {
            // INVISIBLE hides the photo frame but keeps its layout space.
            vh.imageFrame.setVisibility(View.INVISIBLE)
            // initials: first letter of each word, at most two
            val chars =
                currentItem.name?.split(" ")?.mapNotNull { it.firstOrNull()?.toString() }
                    ?.reduceOrNull { acc, s -> acc + s }
                    ?.let { if (it.length >= 2) it.take(2) else it }
            // Example: "Ann Lee Smith" gives "A", "L", "S", joined to "ALS" and cut to "AL"; a
            // one-word name gives one letter, and a null or empty name yields null, which clears
            // the text.
            vh.iconText.setText(chars)
        }
        vh.nameLabel.setText(currentItem.name)
        // A null or empty handle falls back to the username.
        if (currentItem.handle != null && !currentItem.handle!!.equals("", false)) {
            vh.handleLabel.setText(currentItem.handle)
        }else{
            vh.handleLabel.setText(currentItem.username)
        }
        // The listener captures the bind-time position and unmutes that row's username.
        vh.unmuteButton.setOnClickListener { listener.onUnmuteClick(items[position].username) }
    }

    override fun getItemCount() = items.size

    /**
     * Looks the row views up once per holder, so later binds reuse them.
     */
    class MutedAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageFrame = itemView.findViewById<FrameLayout>(R.id.image_frame)
        val iconText = itemView.findViewById<TextView>(R.id.icon_text)
        val profileImage = itemView.findViewById<ImageView>(R.id.img_profile)
        val nameLabel = itemView.findViewById<TextView>(R.id.lbl_name)
        val handleLabel = itemView.findViewById<TextView>(R.id.lbl_handle)
        val unmuteButton = itemView.findViewById<Button>(R.id.btn_unmute)
    }
}
