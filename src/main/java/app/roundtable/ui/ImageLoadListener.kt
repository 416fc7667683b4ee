/*
 * Glide listener for a card's avatar image. When the image fails to load, it shows the card and
 * fills the label with the moderator's name, then loads the moderator's profile photo in its
 * place. When the image loads, it hides the label. Both callbacks return false, so Glide still
 * passes the result or the error on to the target.
 */
package app.roundtable.ui

import android.graphics.drawable.Drawable
import app.binding.CardInfoBinding
import app.util5.AppUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.ToastUtils

class ImageLoadListener(
    private val binding: CardInfoBinding,
    private val owner: KeyMomentAdapter
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        AppUtils.showIfNotNull(binding.card)
        // The label text and the photo URL both come from the owning adapter's recording. If the
        // recording or its moderator data is null, formatName receives null.
        binding.labelText.text = ToastUtils.formatName(owner.recording?.libRtModeratorData?.name)
        val url = "https://useronboarding.app.example/user/profile-photo/${owner.recording?.libRtModeratorData?.name}/medium"
        ImageUtils.loadProfileImage(binding.iconView.context, url, binding.avatarImage)
        ImageUtils.loadImageHideTextOnReady(
            binding.iconView.context,
            url,
            binding.avatarImage,
            binding.labelText
        )
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The label stands in for a missing image, so it is removed once a drawable arrives.
        binding.labelText.visibility = android.view.View.GONE
        return false
    }
}
