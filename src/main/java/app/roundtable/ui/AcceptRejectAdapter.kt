/*
 * Shows a list of audio requests as rows, each with the requester's name, a profile photo fetched
 * by username through an authenticated Glide request, and a role label. onCreateViewHolder
 * inflates a row through data binding and onBindViewHolder fills it from items at the given
 * position. getItemCount reads the same list, so the caller must notify the adapter after changing
 * it.
 */
package app.roundtable.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemViewAcceptrejectNotiItemBinding
import app.model4.AudioRequest
import app.utils.CommonUtils
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.utils.RequestFactory
import java.util.Locale

class AcceptRejectAdapter(
    val context: Context,
    val items: ArrayList<AudioRequest>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AcceptRejectViewHolder(val binding: ItemViewAcceptrejectNotiItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        /**
         * attachToRoot is false because RecyclerView adds the row view itself.
         */
        val binding = DataBindingUtil.inflate<ItemViewAcceptrejectNotiItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.acceptreject_noti_item,
            parent,
            false
        )

        return AcceptRejectViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AcceptRejectViewHolder).binding.apply {

            labelText.text = items[position].name
            CommonUtils.ellipsizeText(labelText)


            // Clips the photo to its outline, so the image takes the shape of the view's
            // background.
            imageView.clipToOutline = true

            val imageUrl = "https://useronboarding.example/user/profile-photo/" +
                items[position].username +
                "/medium"

            // The same color is used while loading and on failure, so a missing photo leaves a
            // solid tile.
            Glide.with(context)
                .load(RequestFactory.createAuthRequest(imageUrl))
                .placeholder(R.color.klgreen)
                .error(R.color.klgreen)
                .into(imageView)

            // Map backend role names to display labels
            val uRole: String? = if (items[position].role?.contains("visitor") == true) {
                "Audience"
            } else if (items[position].role?.contains("speakers") == true) {
                "Panelist"
            } else {
                // A role containing neither substring is shown as it is. The checks use contains,
                // so "visitors" also maps to Audience, and the visitor check wins if both appear.
                items[position].role
            }

            // Only the first character is uppercased, using the default locale: "moderator"
            // becomes "Moderator". Null or empty roles pass through unchanged.
            val finalURole: String? = if (uRole.isNullOrEmpty()) {
                uRole
            } else {
                uRole.replaceFirstChar { char ->
                    if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
                }
            }


            nameText.text = finalURole
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

}
