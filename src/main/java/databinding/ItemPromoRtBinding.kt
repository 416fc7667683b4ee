package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/**
 * View binding of item_promo_rt: the topics line (categories), the thumbnail with the name shown
 * in its place when there is no image (thumbnail_title), and the name below (title).
 */
class ItemPromoRtBinding(
    val rootLayout: ConstraintLayout,
    val titleView: MaterialTextView,
    val cardLayout: ConstraintLayout,
    val imageView: AppCompatImageView,
    val contentView: MaterialTextView,
    val footerView: MaterialTextView
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
