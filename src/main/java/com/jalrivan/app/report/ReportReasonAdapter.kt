/*
 * Lists report reasons, and each item is a string resource ID. Rows are inflated by hand and
 * wrapped in SimpleTextBinding. Binding sets the label from the ID and attaches an
 * ItemClickListener of type 0, which hands that ID to ReasonClickAdapter.
 */
package com.jalrivan.app.report

import adapter.BaseViewHolder
import adapter.ItemListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.jalrivan.app.R
import app.binding.SimpleTextBinding

class ReportReasonAdapter(val onItemClick: ReasonClickAdapter) :
    ItemListAdapter<Int, RecyclerView.ViewHolder>() {

    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_report_post, parent, false)
        // A layout without tvReportItem fails at once with the missing view's resource name
        // instead of binding null.
        val label = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvReportItem)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvReportItem)
            )
        val binding = SimpleTextBinding(view as ConstraintLayout, label)
        return ReasonViewHolder(binding)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).apply {
            bind(items[position])
        }
    }

    inner class ReasonViewHolder(private val binding: SimpleTextBinding) : BaseViewHolder(binding.root) {
        override fun bind(data: Any?) {
            (data as Int).also {
                binding.label.setText(it)
                // The ID itself goes in as position, not the row index, so a click on a reason's
                // row resolves directly to that reason's text.
                binding.root.setOnClickListener(
                    ItemClickListener(
                        this@ReportReasonAdapter,
                        it, 0
                    )
                )
            }
        }
    }
}
