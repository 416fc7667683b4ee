/*
 * Builds one TextView per tag string for a flow layout, styling each by the flag at the same
 * position in the parent ProfileDetailAdapter's selectedFlags.
 */
package app.language

import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalrivan.app.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class InterestTagAdapter(
    val inflater: LayoutInflater,
    val holder: ProfileDetailAdapter.ProfileDetailViewHolder,
    val parentAdapter: ProfileDetailAdapter,
    list: List<String>
) : TagAdapter<String>(list) {

    override fun getView(parent: FlowLayout?, position: Int, item: String?): TextView {
        val tagText = item
        val textView = inflater.inflate(
            R.layout.kactivity_stg_item_tv,
            holder.tagLayout,
            false
        ) as TextView
        textView.text = tagText
        // Flags are looked up by tag position, so selectedFlags needs an entry for every tag index
        // shown.
        val isSelected = parentAdapter.selectedFlags[position] as Boolean
        val context = parentAdapter.context
        // Selected tags get the uncheck_background_interest drawable with black_theme text;
        // unselected ones get check_background_interest with klgrey text.
        if (isSelected) {
            textView.setBackgroundResource(R.drawable.uncheck_background_interest)
            textView.setTextColor(ContextCompat.getColor(context, R.color.black_theme))
        } else {
            textView.setBackgroundResource(R.drawable.check_background_interest)
            textView.setTextColor(ContextCompat.getColor(context, R.color.klgrey))
        }
        return textView
    }
}
