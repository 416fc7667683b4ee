package databinding

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of a show case's link preview section (id linkPreview of item_profile_show_cases). */
class LinkPreviewBinding(
    private val rootView: ConstraintLayout,
    @JvmField val clLinkPreview: ConstraintLayout,
    @JvmField val ivPlay: AppCompatImageView,
    @JvmField val ivThumbnail: ImageView,
    @JvmField val tvDescription: AppCompatTextView,
    @JvmField val tvLinkTitle: AppCompatTextView,
    @JvmField val tvUrl: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
