/*
 * View binding for rt_search_fragment that wraps the root ConstraintLayout and three required
 * children. bind looks each child up by id and throws when one is absent. There is no inflate
 * factory, so callers inflate the layout themselves and pass its root to bind.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.jalrivan.app.R
import com.wang.avi.AVLoadingIndicatorView

/** View binding of rt_search_fragment: the round-table search results, its empty image and loader. */
class RtSearchFragmentBinding(
    private val rootView: ConstraintLayout,
    @JvmField val noResult: ImageView,
    @JvmField val prgbRtsearch: AVLoadingIndicatorView,
    @JvmField val recyclerRtSearch: RecyclerView,
) : ViewBinding {
    /**
     * Returns the root exactly as bind cast it, with no lookup.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): RtSearchFragmentBinding {
            // Local generic helper whose type T comes from the constructor parameter each call
            // fills. A missing id throws a NullPointerException naming the resource. A view found
            // with the wrong class fails later with a ClassCastException.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The constructor arguments are positional and must keep the order of its parameters.
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return RtSearchFragmentBinding(
                view as ConstraintLayout,
                required(R.id.no_result),
                required(R.id.prgb_rtsearch),
                required(R.id.recycler_rt_search),
            )
        }
    }
}
