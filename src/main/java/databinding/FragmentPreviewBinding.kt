/*
 * Holds the preview screen's back, delete and share buttons, the group that shows or hides them
 * together, and the photo pager. All of them are found once in inflate and passed to the
 * constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.jalrivan.app.R

/** View binding of fragment_preview, the pager over the camera's saved photos and videos (PreviewFragment). */
class FragmentPreviewBinding(
    val rootView: ConstraintLayout,
    val btnBack: ImageButton,
    val btnDelete: ImageButton,
    val btnShare: ImageButton,
    val groupPreviewActions: Group,
    val pagerPhotos: ViewPager2,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPreviewBinding {
            // No parent is given, so the root keeps no parent layout params. The cast fails at
            // once if the layout's root is not a ConstraintLayout.
            val root = inflater.inflate(R.layout.fragment_preview, null, false) as ConstraintLayout
            return FragmentPreviewBinding(
                root,
                root.findViewById(R.id.btnBack),
                root.findViewById(R.id.btnDelete),
                root.findViewById(R.id.btnShare),
                root.findViewById(R.id.groupPreviewActions),
                root.findViewById(R.id.pagerPhotos),
            )
        }
    }
}
