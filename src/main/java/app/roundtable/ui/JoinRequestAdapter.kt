/*
 * Lists join requests with name, avatar and an Add/Added button. The avatar shows initials first,
 * then Glide loads the user's photo through an authenticated request, with
 * InitialsFallbackListener attached to the initials view. Taps on the button are handed to d_2
 * together with the holder, the adapter, the position and the request. getInitials is public and
 * runs on every bind.
 */
package app.roundtable.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.FollowUnfollowBindingBase
import app.callbacks.InitialsFallbackListener
import app.model4.JoinRequest
import com.bumptech.glide.Glide
import com.beldetro.pro.uikit.ui_components.messages.message_list.d_2
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.JoinRequestRTActivity
import com.jalrivan.app.utils.RequestFactory
import java.util.Locale

class JoinRequestAdapter(
    val items: List<JoinRequest>,
    val context: Context,
    val listener: JoinRequestRTActivity
) : RecyclerView.Adapter<JoinRequestAdapter.ViewHolder>() {

    /**
     * onJoinAction takes the row position and an id string.
     */
    interface JoinRequestListener {
        fun onJoinAction(position: Int, id: String)
    }

    /**
     * Builds initials from the first character of at most two space-separated words, uppercased;
     * "ada lovelace king" gives "AL". An empty word from an empty name or a doubled space is
     * skipped.
     */
    fun getInitials(fullName: String): String {
        val nameParts = fullName.split(" ")
        val builder = StringBuilder()
        var count = 0

        for (part in nameParts) {
            if (part.isEmpty()) continue
            builder.append(part[0])
            count++
            if (count > 1) break
        }

        val initials = builder.toString()
        val locale = Locale.ROOT
        // Locale.ROOT keeps the uppercasing the same on every device, whatever its language
        // setting.
        return initials.uppercase(locale)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<FollowUnfollowBindingBase>(
            LayoutInflater.from(parent.context),
            R.layout.item_joinreq_rt,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]

        with(holder.binding) {
            nameView.text = model.name
            // The avatar is clipped to its view outline, so the photo takes the shape of the
            // background.
            avatarImage.clipToOutline = true

            // Any exception while setting initials or starting the load is swallowed, and the row
            // still gets its name and button.
            try {
                // toString on a null name yields "null", so getInitials returns "N" in that case.
                avatarText.text = this@JoinRequestAdapter.getInitials(model.name.toString())

                val urll = "https://useronboarding.app.example/user/profile-photo/${model.username}/medium"

                // The model is the request from RequestFactory.createAuthRequest, not the bare URL
                // string.
                Glide.with(avatarImage.context)
                    .load(RequestFactory.createAuthRequest(urll))
                    .listener(InitialsFallbackListener(avatarText))
                    .into(avatarImage)
            } catch (ignored: Exception) {}

            // Only isAccepted equal to 1 shows the grey Added style. Any other value, including 0,
            // shows the themed Add style.
            if (model.isAccepted == 1) {
                actionButton.text = context.getString(R.string.added)
                val klgreyColor = ContextCompat.getColor(context, R.color.klgrey)
                actionButton.setTextColor(klgreyColor)
                actionButton.setBackgroundResource(R.drawable.rectangle_round_bg)
            } else {
                actionButton.text = context.getString(R.string.add)
                val bg1 = ContextCompat.getColor(context, R.color.new_theme_color)
                actionButton.setTextColor(bg1)
                actionButton.setBackgroundResource(R.drawable.rectangle_round_bgg)
            }

            // The handler gets the position captured at bind time and the request for that row.
            actionButton.setOnClickListener(
                d_2(
                    holder,
                    this@JoinRequestAdapter,
                    position,
                    model
                )
            )
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: FollowUnfollowBindingBase) :
        RecyclerView.ViewHolder(binding.root)
}
