/*
 * Turns each language label into a TextView tag for the row's TagFlowLayout and styles it from the
 * checked flag at the same position.
 */
package app.language

import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalrivan.app.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class LanguageTagAdapter(private val inflater: LayoutInflater, private val holder: LanguageAdapter.LanguageViewHolder, private val adapter: LanguageAdapter?, labels: List<String?>?) : TagAdapter<String?>(labels) {

        override fun getView(parent: FlowLayout?, position: Int, s: String?): TextView {

            // The tag is inflated against the row's flow layout with attachToRoot false, so it
            // gets that parent's layout params while the flow layout adds the view itself.
            val tv = inflater.inflate(R.layout.kactivity_stg_item_tv, holder.tagLayout, false) as TextView
            tv.text = s
            // The flag is read from the LanguageAdapter when the tag is drawn, and it needs a
            // non-null adapter and context plus a tagChecked list at least as long as the labels.
            val checked = adapter!!.tagChecked[position]
            val context = adapter.context
            if (checked) {
                tv.setBackgroundResource(R.drawable.uncheck_background_interest)
                tv.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            } else {
                tv.setBackgroundResource(R.drawable.check_background_interest)
                tv.setTextColor(ContextCompat.getColor(context!!, R.color.ktext_header))
            }
            return tv
        }


    }
