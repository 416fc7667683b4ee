package binding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.binding.MainScreenBinding
import com.google.android.material.tabs.TabLayout

/**
 * Views of activity_search_expand_network: the fragment container, the search toolbar and the
 * People / Post / RoundTable tabs.
 */
class CameraState(
    private val rootView: LinearLayout,
    val fragmentContainer: FrameLayout,
    val searchToolbar: MainScreenBinding,
    val tabLayout: TabLayout
) : ViewBinding {
    override fun getRoot(): View = rootView
}
