package util

import androidx.recyclerview.widget.RecyclerView
import app.util5.AppUtils

/** Announces [count] rows inserted from [start]; nothing for an empty range. */
fun RecyclerView.Adapter<*>.notifyItemsInserted(start: Int, count: Int) =
    AppUtils.notifyItemsInserted(this, start, count)
