/*
 * Holder for a load-more footer row. It looks up the pdLoadMore indicator when built, and bind
 * only casts the item to RoundTableData, which throws for any other type.
 */
package app.roundtable.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrivan.app.R
import com.wang.avi.AVLoadingIndicatorView
import adapter.BaseViewHolder
import app.category.RoundTableData

class LoadMoreViewHolder(view: ConstraintLayout) : BaseViewHolder(view) {

    init {
        val loadMoreIndicator: AVLoadingIndicatorView = view.findViewById(R.id.pdLoadMore)
    }
    override fun bind(item: Any) {
        item as RoundTableData
    }
}
