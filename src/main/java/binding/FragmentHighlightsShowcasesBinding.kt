/*
 * Holds the views of a two-section screen, each section a ConstraintLayout with its own
 * RecyclerView, title TextView and View; the constructor only stores them, so the caller must pass
 * views of one inflated layout.
 */
package binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of fragment_highlights_showcases: the views HighLightsShowCases looks up when it inflates it. */
class FragmentHighlightsShowcasesBinding(
    private val rootView: ConstraintLayout,
    @JvmField val clHighLights: ConstraintLayout,
    @JvmField val clShowCases: ConstraintLayout,
    @JvmField val rvHighLights: RecyclerView,
    @JvmField val rvShowcases: RecyclerView,
    @JvmField val tvHighLights: TextView,
    @JvmField val tvShowCase: TextView,
    @JvmField val viewHighLights: View,
    @JvmField val viewLastLine: View,
    @JvmField val viewShowCases: View,
) : ViewBinding {
    /**
     * Typed as ConstraintLayout so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
