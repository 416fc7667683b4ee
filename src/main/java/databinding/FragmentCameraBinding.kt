package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.jalrivan.app.R

/** View binding of fragment_camera, the camera's photo and video screen (CameraFragment). */
class FragmentCameraBinding(
    val rootView: ConstraintLayout,
    val btnFlash: ImageButton,
    val btnGrid: ImageButton,
    val btnRecordVideo: ImageButton,
    val btnSwitchCamera: ImageButton,
    val btnTakePicture: ImageButton,
    val groupGridLines: Group,
    val viewFinder: PreviewView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The HDR button, shown only where the camera offers the HDR extension (hidden in the layout). */
    val btnHdr: ImageButton get() = rootView.findViewById(R.id.btnHdr)
    /** [btnHdr] under the shrunk name the extensions check (DispatchingRunnable kind 25) reads. */
    val i: ImageButton get() = btnHdr

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentCameraBinding {
            val root = inflater.inflate(R.layout.fragment_camera, null, false) as ConstraintLayout
            return FragmentCameraBinding(
                root,
                root.findViewById(R.id.btnFlash),
                root.findViewById(R.id.btnGrid),
                root.findViewById(R.id.btnRecordVideo),
                root.findViewById(R.id.btnSwitchCamera),
                root.findViewById(R.id.btnTakePicture),
                root.findViewById(R.id.groupGridLines),
                root.findViewById(R.id.viewFinder),
            )
        }
    }
}
