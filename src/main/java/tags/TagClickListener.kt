package tags

import android.view.View
import app.language.ProfileDetailAdapter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import profiledata.HobbyDetail

/**
 * Toggles the tapped option of row [position] of a [ProfileDetailAdapter], redraws that row and
 * hands the changed items to the adapter's listener.
 */
class TagClickListener(
    private val adapter: ProfileDetailAdapter,
    private val position: Int
) : TagFlowLayout.OnTagClickListener {

    override fun onTagClick(view: View, tagPosition: Int, parent: FlowLayout): Boolean {
        val options = adapter.items[position].detail?.options ?: return false
        val option: HobbyDetail = options[tagPosition]
        option.selected = option.selected != true
        adapter.notifyItemChanged(position)
        adapter.listener.onItemSelected(adapter.items)
        return true
    }
}
