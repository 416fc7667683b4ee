/*
 * Inflates the video camera layout and gathers its views into one object in a single step: inflate
 * reads the layout, finds each view by id under the new root, and passes the views to the
 * constructor in parameter order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.jalrivan.app.R

/** View binding of fragment_video, the camera's video screen (VideoFragment). */
class FragmentVideoBinding(
    val rootView: ConstraintLayout,
    val btnFlash: ImageButton,
    val btnGallery: ImageButton,
    val btnGrid: ImageButton,
    val btnRecordVideo: ImageButton,
    val btnSwitchCamera: ImageButton,
    val groupGridLines: Group,
    val txtCaptureImage: TextView,
    val txtVideoTime: Chronometer,
    val viewFinder: PreviewView,
    val recordingChronometer: Chronometer,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java call FragmentVideoBinding.inflate directly, without going through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentVideoBinding {
            // A null parent with attachToRoot false returns a detached root whose own layout_
            // attributes are not applied until a caller adds it to a parent; the cast fails if the
            // layout's root is not a ConstraintLayout.
            val root = inflater.inflate(R.layout.fragment_video, null, false) as ConstraintLayout
            // An id absent from the layout gives null, which the non-null constructor parameters
            // reject at this call rather than at a later use; txtVideoTime and
            // recordingChronometer are two separate Chronometers with their own ids.
            return FragmentVideoBinding(
                root,
                root.findViewById(R.id.btnFlash),
                root.findViewById(R.id.btnGallery),
                root.findViewById(R.id.btnGrid),
                root.findViewById(R.id.btnRecordVideo),
                root.findViewById(R.id.btnSwitchCamera),
                root.findViewById(R.id.groupGridLines),
                root.findViewById(R.id.txtCaptureImage),
                root.findViewById(R.id.txtVideoTime),
                root.findViewById(R.id.viewFinder),
                root.findViewById(R.id.recordingChronometer),
            )
        }
    }
}
