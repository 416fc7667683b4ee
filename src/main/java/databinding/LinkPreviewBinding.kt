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

    /** The names the show case card uses: the section, its card, the play mark shown on YouTube links, and the image. */
    val mRoot: ConstraintLayout get() = rootView
    val mCardContainer: ConstraintLayout get() = clLinkPreview
    val mEditIcon: AppCompatImageView get() = ivPlay
    val mPlaceholder: ImageView get() = ivThumbnail

    /** The names LinkPreviewFetcher fills: the page title, the show case's caption, the page description and image. */
    val title: AppCompatTextView get() = tvLinkTitle
    val caption: AppCompatTextView get() = tvUrl
    val description: AppCompatTextView get() = tvDescription
    val image: ImageView get() = ivThumbnail
}
