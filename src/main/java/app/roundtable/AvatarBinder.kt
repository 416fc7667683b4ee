/*
 * Fills a profile avatar view. It shows the user's initials on a colored card, then loads a
 * profile photo with Glide, sending the shared accessToken as a bearer header. The nullable
 * overload turns a null userId into an empty one and delegates to the main method. The card color
 * is looked up in colorMap by the first initial.
 */
package app.roundtable

import android.graphics.Color
import androidx.cardview.widget.CardView
import app.binding.ProfileImageBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.textview.MaterialTextView

object AvatarBinder {
    var accessToken: String? = null
    val colorMap: Map<Char, String> by lazy {
        hashMapOf(
            'A' to "#A4A77E", 'B' to "#A7967E", 'C' to "#DB7979", 'D' to "#C6BB85",
            'E' to "#AEAB56", 'F' to "#818567", 'G' to "#98A957", 'H' to "#6CA957",
            'I' to "#57A995", 'J' to "#578BA9", 'K' to "#5778A9", 'L' to "#5764A9",
            'M' to "#7B57A9", 'N' to "#A95797", 'O' to "#A95760", 'P' to "#8A90C6",
            'Q' to "#D45252", 'R' to "#CA81EC", 'S' to "#C1B4B4", 'T' to "#988787",
            'U' to "#6D6C6C", 'V' to "#D08BDB", 'W' to "#789601", 'X' to "#6B7152",
            'Y' to "#52715B", 'Z' to "#565271",
        )
    }

    /** For a header whose user may be unknown yet: a null username binds as an empty one. */
    @JvmName("bindAvatarOrEmpty")
    fun bindAvatar(userId: String?, name: String?, binding: ProfileImageBinding?, isTicketauthor: Boolean) =
        bindAvatar(userId.orEmpty(), name, binding, isTicketauthor)

    /**
     * Does nothing for a null binding. The binding's contentView must be a MaterialTextView and
     * its rootView a CardView, or the casts throw.
     */
    fun bindAvatar(userId: String, name: String?, binding: ProfileImageBinding?, isTicketauthor: Boolean) {
        if (binding == null) return

        val url = "https://useronboarding.example/user/profile-photo/$userId/medium"
        val model = GlideUrl(
            url,
            LazyHeaders.Builder().addHeader("Authorization", "Bearer $accessToken").build()
        )

        // Null or blank names fall back to "G". Trimming and dropping empty pieces after the split
        // make " ann  lee " give "AL" and "bob" give "B". Only the first two words count.
        val name = name.takeIf { !it.isNullOrBlank() }?.trim() ?: "G"
        val temp = name.split(" ").filter { it.isNotEmpty() }

        val initials = if (temp.size >= 2) "${temp[0].first()}${temp[1].first()}"
        else temp[0].first().toString()


        (binding.contentView as MaterialTextView).text = initials.uppercase()

        val cardView = binding.rootView as CardView
        // The color key is the uppercased first initial; any character missing from
        // colorMap gets cyan.
        val char = initials.first().uppercaseChar()

        cardView.setCardBackgroundColor(
            if (colorMap.contains(char)) Color.parseColor(colorMap[char]) else Color.CYAN
        )

        val imageView = binding.imageView
        Glide.with(imageView.context).load(model).into(imageView)
        // The listener gets the same userId used for the photo, which is empty when the nullable
        // overload received null.
        imageView.setOnClickListener(AvatarClickListener(userId, isTicketauthor))
    }
}
