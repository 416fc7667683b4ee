/*
 * Binds the section_earn_points layout. bind looks up nine views under a LinearLayout root and
 * keeps them in properties marked JvmField, so Java callers read them as plain fields. Any id that
 * cannot be found stops the binding with an exception, so a partly bound section is never
 * returned.
 */
package app.binding

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.jalrivan.app.R

/** View binding of section_earn_points, one expandable section of the earn points and badges screen. */
class SectionEarnPointsBinding(
    private val rootView: LinearLayout,
    @JvmField val descriptionList: RecyclerView,
    @JvmField val pointsTab: HorizontalScrollView,
    @JvmField val questionsList: RecyclerView,
    @JvmField val rbMeetUp: RadioButton,
    @JvmField val rbOthers: RadioButton,
    @JvmField val rbRoundTable: RadioButton,
    @JvmField val rbSnipIt: RadioButton,
    @JvmField val roundTableList: RecyclerView,
    @JvmField val tabGroup: RadioGroup,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): SectionEarnPointsBinding {
            // findChildViewById searches the root's children, not the root itself, and the type
            // parameter is inferred from the constructor parameter each call fills. Arguments are
            // evaluated in order, so if both questions_list and tab_group are missing, the message
            // names questions_list.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return SectionEarnPointsBinding(
                view as LinearLayout,
                required(R.id.description_list),
                required(R.id.points_tab),
                required(R.id.questions_list),
                required(R.id.rb_meet_up),
                required(R.id.rb_others),
                required(R.id.rb_round_table),
                required(R.id.rb_snip_it),
                required(R.id.round_table_list),
                required(R.id.tab_group),
            )
        }
    }
}
