/*
 * Shows each string in categoryData as a single text row, giving the row equal to selectedCategory
 * a semibold font and every other row the row's starting typeface. Taps call listener with that
 * row's string, and the same function is exposed as onCategoryClick.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.DisclaimerLoadMoreBinding
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R

class CategoryAdapter(
    private val selectedCategory: String?,
    private val categoryData: List<String>,
    private val listener: (String) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /** The tap callback, under the name the shared click dispatcher calls it by. */
    val onCategoryClick: (String) -> Unit get() = listener

    inner class CategoryViewHolder(val binding: DisclaimerLoadMoreBinding) :
        RecyclerView.ViewHolder(binding.root as MaterialTextView) {
        /** The typeface the inflated row starts with, restored for rows that are not selected. */
        val defaultTypeface = (binding.extra as MaterialTextView).typeface
    }

    override fun getItemCount(): Int = categoryData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_sheet_category, parent, false)
            ?: throw NullPointerException("rootView")
        val textView = rootView as MaterialTextView
        // The binding gets the inflated text view as both root and extra, so every cast in the
        // holder and in bind reaches this one view.
        val binding = DisclaimerLoadMoreBinding(textView, 0, textView)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        with(holder) {
            val category = categoryData[position]
            (binding.extra as MaterialTextView).text = category
            // Holders are recycled, so the else branch resets the typeface; otherwise a row that
            // was once selected would keep the semibold font.
            if (category == selectedCategory) {
                (binding.extra as MaterialTextView).typeface =
                    ResourcesCompat.getFont((binding.root as MaterialTextView).context, R.font.worksans_semibold)
            } else {
                (binding.extra as MaterialTextView).typeface = defaultTypeface
            }
            // The click passes on the string read at bind time, so the callback gets the category
            // text rather than a position.
            itemView.setOnClickListener { listener(category) }
        }
    }
}
