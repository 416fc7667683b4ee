package language

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.uikit.ui_components.groups.group_details.ActionClickListener

/**
 * A list of language choices; a tap on a row goes through the kit's ActionClickListener (its last branch), which
 * hands the row's lock state and title to languageListener. Locked rows are drawn faded.
 */
class ItemAdapter(
    val items: List<ItemData>,
    val languageListener: (Boolean, String) -> Unit
) : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {

    class ItemHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = TextView(parent.context).apply { setPadding(32, 24, 32, 24) }
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item.title
        holder.titleView.alpha = if (item.isLocked) 0.5f else 1f
        holder.titleView.setOnClickListener(ActionClickListener(this, LANGUAGE_ITEM_CLICK, item))
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /** ActionClickListener's kind for a language row (any kind past its numbered ones). */
        const val LANGUAGE_ITEM_CLICK = 21
    }
}
