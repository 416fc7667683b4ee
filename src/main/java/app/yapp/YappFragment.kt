package app.yapp

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher
import com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher2
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.DispatchingClickListener
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.ThreadClickListener
import com.jalrivan.app.R

/**
 * The chat home: a row of tabs (Chats, Groups, Users, Calls) over a container that holds the chosen list. Each tab
 * goes through the kit's click dispatchers, which highlight it and put its list fragment in the container.
 */
class YappFragment : Fragment() {
    private val containerId = R.id.yapp_container
    private val tabs = ArrayList<TextView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(android.graphics.Color.WHITE); isClickable = true }
        val tabRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        tabs.clear()
        for (title in intArrayOf(R.string.yapp_tab_chats, R.string.yapp_tab_groups, R.string.yapp_tab_users, R.string.yapp_tab_calls)) {
            val tab = TextView(context).apply { setText(title); setPadding(24, 24, 24, 24) }
            tabs.add(tab)
            tabRow.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        tabs[0].setOnClickListener(ClickDispatcher(this, 14, tabs[0]))
        tabs[1].setOnClickListener(ClickDispatcher2(this, 21, tabs[1]))
        tabs[2].setOnClickListener(DispatchingClickListener(this, 15, tabs[2]))
        tabs[3].setOnClickListener(ThreadClickListener(this, 11, tabs[3]))
        root.addView(tabRow)
        root.addView(FrameLayout(context).apply { id = containerId },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The conversations are shown first.
        if (savedInstanceState == null) tabs[0].performClick()
    }

    /** Marks [tab] as the chosen one (bold) and the others as not. */
    fun highlightTab(tab: TextView) {
        for (t in tabs) {
            t.isSelected = t === tab
            t.setTypeface(null, if (t === tab) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /** Puts [fragment] in the container, under [tag]. */
    fun replaceChildFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction().replace(containerId, fragment, tag).commit()
    }
}
