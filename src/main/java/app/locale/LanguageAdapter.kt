/*
 * Shows a list of language labels in a RecyclerView and reports the tapped label to a
 * LanguageSelectListener. Each row inflates AdapterLanguageBinding. The holder records the row's
 * styling as inflated, and binding either highlights the row or restores that recorded styling, so
 * recycled rows don't keep a highlight. The first row is always the highlighted one.
 */
package app.locale

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.databinding.AdapterLanguageBinding

class LanguageAdapter(val localeListener: LanguageSelectListener, private val languages: ArrayList<String>) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    // The holder keeps the root view and the row's unselected styling from the layout. Child views are looked up on itemView.
    inner class LanguageViewHolder(binding: AdapterLanguageBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * These are captured once when the holder is created, before any bind changes the views,
         * so they hold the layout's unselected colours and visibilities.
         */
        val defaultTextColors = binding.root.findViewById<TextView>(R.id.language_text).textColors
        val defaultSelectedVisibility = binding.root.findViewById<View>(R.id.selected).visibility
        val defaultBottomVisibility = binding.root.findViewById<View>(R.id.bottom_view).visibility
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = AdapterLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        val languageText = holder.itemView.findViewById<TextView>(R.id.language_text)
        languageText.text = language
        // Position 0 is highlighted in green with both marker views shown, whatever label it
        // holds.
        if(position == 0){
            languageText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.green))
            holder.itemView.findViewById<View>(R.id.selected).visibility = View.VISIBLE
            holder.itemView.findViewById<View>(R.id.bottom_view).visibility = View.VISIBLE
        } else {
            languageText.setTextColor(holder.defaultTextColors)
            holder.itemView.findViewById<View>(R.id.selected).visibility = holder.defaultSelectedVisibility
            holder.itemView.findViewById<View>(R.id.bottom_view).visibility = holder.defaultBottomVisibility
        }
        // The listener receives the label string as displayed, not its position.
        holder.itemView.setOnClickListener {
            localeListener.onLanguageSelected(language)
        }
    }
}
