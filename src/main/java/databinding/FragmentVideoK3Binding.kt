/*
 * Holds the resolved views of a camera screen with a ConstraintLayout root, built by a caller that
 * looks each view up and passes it in constructor order. viewBg1 is the last parameter, after
 * viewFinder, not next to viewBg2, so positional callers must follow this exact order.
 * groupGridLines is a Group, so one visibility change reaches every view it references.
 */
package databinding

import android.view.View
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding

/** View binding of fragment_video_k3, the scrolls camera screen; VideoK3Fragment looks the views up. */
class FragmentVideoK3Binding(
    val rootView: ConstraintLayout,
    val btnCancel: ImageView,
    val btnFlash: ImageButton,
    val btnGallery: ImageButton,
    val btnGallery1: ImageButton,
    val btnGrid: ImageButton,
    val btnRecordVideo: ImageButton,
    val btnSwitchCamera: ImageButton,
    val gridHorizontal1: View,
    val gridHorizontal2: View,
    val gridVertical1: View,
    val gridVertical2: View,
    val groupGridLines: Group,
    val txtCaptureImage: TextView,
    val txtCaptureVideo: TextView,
    val txtVideoTime: Chronometer,
    val viewBg2: View,
    val viewFinder: PreviewView,
    val viewBg1: View,
) : ViewBinding {
    /**
     * Returns ConstraintLayout rather than View, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
