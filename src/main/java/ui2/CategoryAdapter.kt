/*
 * Shows TabItems as rows of title and value with alternating background colours. submitItems
 * replaces the whole contents and redraws every row; the adapter copies the elements into its own
 * list, so later additions or removals on the passed list are not shown.
 */
package ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.points.TabItems
import com.jalrivan.app.R
import java.util.ArrayList

class CategoryAdapter() : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    private val items = ArrayList<TabItems>()

    fun submitItems(items: List<TabItems>) {
        // The emptiness check only skips clearing an already empty list; the result is the same
        // either way.
        if (this.items.isNotEmpty()) {
            this.items.clear()
        }
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CategoryViewHolder(val rowView: View) :
        RecyclerView.ViewHolder(rowView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {

        return CategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_point_categories, parent, false)

        )

    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val items = items[position]
        // Alternate row backgrounds.
        if (position.rem(2) == 0) {
            holder.rowView.setBackgroundColor(
                ContextCompat.getColor(
                    holder.rowView.context, R.color.black_shade1
                )
            );
        } else {
            holder.rowView.setBackgroundColor(
                ContextCompat.getColor(
                    holder.rowView.context, R.color.poll_background
                )
            );
        }
        val title:TextView =  holder.rowView.findViewById(R.id.tv_title)
        title.text=items.title
        val minsToWatch:TextView =  holder.rowView.findViewById(R.id.tv_mins_to_watch)
        minsToWatch.text=items.value



    }

}
