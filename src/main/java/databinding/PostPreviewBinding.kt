package databinding

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.luseen.autolinklibrary.AutoLinkTextView

/** View binding of a show case's post preview section (id postPreview of item_profile_show_cases). */
class PostPreviewBinding(
    private val rootView: ConstraintLayout,
    @JvmField val clPostAdd: ConstraintLayout,
    @JvmField val clPostPreview: ConstraintLayout,
    @JvmField val clPostPreviewDetails: ConstraintLayout,
    @JvmField val ivPlay: AppCompatImageView,
    @JvmField val ivThumbnail: ImageView,
    @JvmField val rlThumbnail: RelativeLayout,
    @JvmField val tvHighLightName: AppCompatTextView,
    @JvmField val tvTitle: AutoLinkTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The names the show case card uses: the section, its content layout and the add button's background. */
    val mRoot: ConstraintLayout get() = rootView
    val clContent: ConstraintLayout get() = clPostPreview
    val clAddBtnBg: ConstraintLayout get() = clPostAdd
}
