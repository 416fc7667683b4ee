/*
 * Builds avatar views from a user id and a display name. The name becomes one or two initials
 * shown as text on a card, and the card's background color is picked from the first initial. Glide
 * then loads the profile photo into the image view through a request that carries a bearer header.
 * authToken is shared state that is read each time a request is built, so it has to be set before
 * any binding. Both bind functions follow the same path on different binding types.
 */
package app.meeting

import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.binding.CardBinding
import app.binding.ProfileHeaderBinding2
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

internal object AvatarUtils {
    /**
     * A null or blank name falls back to "G". Otherwise the name is split on spaces and the empty
     * pieces are dropped, so "  ada  lovelace king" gives "al" and "Ada" gives "A". The result is
     * not uppercased here.
     */
    fun getInitials(input: String?): String {
        val name = if (input?.trim().isNullOrBlank()) "G" else input!!.trim()
        val length = name.split(' ').filter { it.isNotEmpty() }
        return if (length.size >= 2) {
            "${length[0][0]}${length[1][0]}"
        } else length[0][0].toString()
    }

    /**
     * Keys are the uppercase letters A to Z only, and the map is built on the first lookup.
     */
    val colorMap = lazy {
        hashMapOf(
            Pair('A', "#A4A77E"),
            Pair('B', "#A7967E"),
            Pair('C', "#DB7979"),
            Pair('D', "#C6BB85"),
            Pair('E', "#AEAB56"),
            Pair('F', "#818567"),
            Pair('G', "#98A957"),
            Pair('H', "#6CA957"),
            Pair('I', "#57A995"),
            Pair('J', "#578BA9"),
            Pair('K', "#5778A9"),
            Pair('L', "#5764A9"),
            Pair('M', "#7B57A9"),
            Pair('N', "#A95797"),
            Pair('O', "#A95760"),
            Pair('P', "#8A90C6"),
            Pair('Q', "#D45252"),
            Pair('R', "#CA81EC"),
            Pair('S', "#C1B4B4"),
            Pair('T', "#988787"),
            Pair('U', "#6D6C6C"),
            Pair('V', "#D08BDB"),
            Pair('W', "#789601"),
            Pair('X', "#6B7152"),
            Pair('Y', "#52715B"),
            Pair('Z', "#565271"),
        )
    }

    /**
     * Any character that is not a key, such as a lowercase letter or a digit, gets Color.CYAN.
     */
    internal fun colorForLetter(input: Char): Int {
        return if (colorMap.value.containsKey(input)) {
            Color.parseColor(colorMap.value[input]!!)
        } else {
            Color.CYAN
        }
    }

    var authToken: String? = null

    fun buildAvatarRequest(userId: String?): GlideUrl {
        val avatarUrl = "https://useronboarding.example/user/profile-photo/$userId/medium"
        val headersBuilder = LazyHeaders.Builder()
        // The token is read when the request is built, so a later change to authToken affects only
        // requests built after it.
        headersBuilder.addHeader("Authorization", "Bearer $authToken")
        return GlideUrl(
            avatarUrl, headersBuilder.build()
        )
    }

    fun bindAvatarView(userId: String?, name: String?, binding: CardBinding) {
        val avatarRequest = buildAvatarRequest(userId)

        // The initials are uppercased so that they match the map's keys, and getInitials always
        // returns at least one character, so initials[0] exists.
        val initials = getInitials(name).uppercase()
        (binding.profile as MaterialTextView).text = initials
        (binding.rootView as CardView).setCardBackgroundColor(colorForLetter(initials[0]))

        (binding.image as AppCompatImageView).let {
            Glide.with(it.context).load(avatarRequest)
                .into(it)
        }
    }

    /**
     * Follows the same steps as bindAvatarView, with text going to secondaryView, the color to the
     * container card and the photo to primaryView.
     */
    fun bindAvatarCompact(userId: String?, name: String?, binding: ProfileHeaderBinding2) {
        val avatarRequest = buildAvatarRequest(userId)

        val initials = getInitials(name).uppercase()
        (binding.secondaryView as MaterialTextView).text = initials
        (binding.container as CardView).setCardBackgroundColor(colorForLetter(initials[0]))

        (binding.primaryView as AppCompatImageView).let {
            Glide.with(it.context).load(avatarRequest)
                .into(it)
        }
    }
}
