package itemlist

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.ThreadClickListener

/**
 * A list of items to pick from; a tap on a row goes through the kit's ThreadClickListener (kind 2), which tells
 * the listener the row's position (not a long press).
 */
class ItemSelectionAdapter(
    val items: List<String>,
    val listener: OnItemSelectedListener
) : RecyclerView.Adapter<ItemSelectionAdapter.ItemViewHolder>() {

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int, isLongPress: Boolean)
    }

    class ItemViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = TextView(parent.context).apply { setPadding(32, 24, 32, 24) }
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.titleView.text = items[position]
        holder.titleView.setOnClickListener(ThreadClickListener(this, 2, holder))
    }

    override fun getItemCount(): Int = items.size
}
