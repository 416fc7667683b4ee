package camerabinding

import android.widget.FrameLayout
import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of a camera screen's overlay: the view hidden once the camera starts. */
class CameraOverlayBinding(
    private val rootView: FrameLayout,
    @JvmField val overlay: View,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}

