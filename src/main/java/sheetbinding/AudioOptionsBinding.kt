package sheetbinding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of sheet_audio_options, whose root is the recycler itself; [variant] tells which
 * layout shape was bound (1: the recycler is the root).
 */
class AudioOptionsBinding(
    val variant: Int,
    private val rootView: RecyclerView,
    val recycler: RecyclerView,
) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView
}
