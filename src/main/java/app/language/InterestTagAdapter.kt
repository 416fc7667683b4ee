package app.language

import android.view.LayoutInflater
import android.widget.TextView
import com.jalrivan.app.R

class InterestTagAdapter(
    val inflater: LayoutInflater,
    val holder: ProfileDetailAdapter.ProfileDetailViewHolder,
    val parentAdapter: ProfileDetailAdapter,
    list: List<String>
) : mr.b_2<String>(list) {

    override fun a(position: Int, item: String?): TextView {
        val tagText = item
        val textView = inflater.inflate(
            R.layout.kactivity_stg_item_tv,
            holder.tagLayout,
            false
        ) as TextView
        textView.text = tagText
        val isSelected = parentAdapter.selectedFlags[position] as Boolean
        val context = parentAdapter.context
        if (isSelected) {
            textView.setBackgroundResource(R.drawable.uncheck_background_interest)
            textView.setTextColor(w1.a_2.d_2.a(context, R.color.black_theme))
        } else {
            textView.setBackgroundResource(R.drawable.check_background_interest)
            textView.setTextColor(w1.a_2.d_2.a(context, R.color.klgrey))
        }
        return textView
    }
}
