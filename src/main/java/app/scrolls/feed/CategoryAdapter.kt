/*
 * Shows SelectItem categories with an icon, a name and a description, and lets the user pick one.
 * The selected flag is stored on the SelectItem objects themselves, so taps change the list that
 * was passed in. Each bind reads that flag back to choose the check icon and the container
 * background. A tap clears every flag, sets the tapped item's flag, redraws the whole list and
 * then reports the category name and its new state through onSelectCategory. After any tap, at
 * most one item is selected.
 */
package app.scrolls.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.hashtag.SelectItem
import com.jalrivan.app.R

class CategoryAdapter(
    val context: Context,
    itemList: ArrayList<SelectItem>,
    val onSelectCategory: KeyStateCallback
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * This is the same list object as itemList, not a copy, so changes to the selected flags made
     * here are visible to whoever holds that list.
     */
    val items: List<SelectItem> = itemList

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.imageView)
        val title: TextView = itemView.findViewById(R.id.txt_categoryName)
        val description: TextView = itemView.findViewById(R.id.textDescription)
        val checkIcon: ImageView = itemView.findViewById(R.id.selectedButton)
        val selectContainer: RelativeLayout = itemView.findViewById(R.id.relative_select)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_select_layout, parent, false)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        val selectIcon = item.menuImg
        holder.icon.setImageResource(selectIcon)
        holder.title.text = item.categoryName
        holder.description.text = item.categoryDescription

        val isSelected = item.selected
        val checkIcon = holder.checkIcon
        val selectContainer = holder.selectContainer

        if (isSelected) {
            checkIcon.setBackgroundResource(R.drawable.ic_selected_check)
            selectContainer.setBackgroundResource(R.drawable.selected_category)
        } else {
            selectContainer.setBackgroundResource(R.drawable.select_category)
            checkIcon.setBackgroundResource(R.drawable.ic_unselected_circle)
        }

        selectContainer.setOnClickListener {
           // Here `this` is the adapter, not the holder.
            // A tap selects this category alone; a tap on the selected one clears the choice.
            val select = !item.selected
            // Clearing every item first keeps the choice exclusive: with B selected, a tap on A
            // leaves only A set.
            items.forEach { it.selected = false }
            item.selected = select
            // The whole list is refreshed because the row that was selected before can be anywhere
            // in it.
            notifyDataSetChanged()
            // Runs after the flags are updated; when select is false, the name passed is that of
            // the category that was just deselected.
            onSelectCategory.onKeyChanged(item.categoryName, select)
        }
    }
}
