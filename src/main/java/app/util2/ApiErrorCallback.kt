package app.util2

import android.view.View
import app.language.LanguageAdapter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import languagedata.LanguageItem

/**
 * Tag clicks of a language row (kind 3): toggles the tapped language, redraws the rows and hands
 * the changed groups to the adapter's listener.
 */
class ApiErrorCallback(
    val adapter: LanguageAdapter,
    val kind: Int,
    val tags: List<LanguageItem>
) : TagFlowLayout.OnTagClickListener {

    override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
        val item = tags[position]
        item.selected = !item.selected
        adapter.notifyDataSetChanged()
        adapter.listener?.onLanguagesChanged(adapter.languages)
        return true
    }
}
