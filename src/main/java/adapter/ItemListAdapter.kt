package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemListAdapter<S, T : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<T>() {
    /** The rows shown, in order; changes made to it directly trigger no change notification. */
    val list = ArrayList<S>()

    /**
     * Same list object as the backing list, so changes made through it trigger no change
     * notification.
     */
    val items = list
    fun getItem(position: Int) = list[position]

    override fun getItemCount() = list.size
    val isEmpty get() = list.size == 0

    abstract fun createItemHolder(parent: ViewGroup, viewType: Int): T
    abstract fun bindItem(holder: T, position: Int)
    open fun bindPartial(holder: T, position: Int, payloads: MutableList<Any>) {}

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        return createItemHolder(parent, viewType)
    }

    final override fun onBindViewHolder(holder: T, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Non-empty payloads go to bindPartial, which does nothing unless overridden. Empty payloads
     * fall back to a full bindItem.
     */
    override fun onBindViewHolder(holder: T, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty())
            bindPartial(holder, position, payloads)
        else
            bindItem(holder, position)
    }

    fun appendItem(item: S) {
        val i = list.size
        list.add(i, item)
        notifyItemInserted(i)
    }

    fun insertItems(i: Int, items: List<S>) {
        list.addAll(i, items)
        notifyItemRangeInserted(i, items.size)
    }

    fun setItems(items: List<S>, clear: Boolean) {
        if (clear)
            list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    fun clearItems() {
        list.clear()
        notifyDataSetChanged()
    }

    fun removeAt(i: Int) {
        // NO_POSITION (-1) is ignored instead of reaching list.removeAt and throwing.
        if (i != RecyclerView.NO_POSITION) {
            list.removeAt(i)
            notifyItemRemoved(i)
        }
    }

    var pendingRemove = false

    // Drops the last row once, if a removal was flagged.
    fun removePending() {
        if (pendingRemove) {
            pendingRemove = false
            // On an empty list itemCount - 1 is -1, which equals NO_POSITION, so nothing is
            // removed.
            removeAt(itemCount - 1)
        }
    }

    fun replaceItems(items: List<S>) {
        setItems(items, false)
    }

    /** Shows exactly the given rows, dropping the ones shown before. */
    fun submitList(items: List<S>) {
        setItems(items, true)
    }

    /** Drops every row (clearItems under the name the role lists call). */
    fun clear() = clearItems()

    /** True when no row is held (isEmpty in call form). */
    fun isEmpty2() = isEmpty

    /** Inserts a page of rows at index, e.g. before a trailing load-more row. */
    fun addItems(items: List<S>, index: Int) {
        list.addAll(index, items)
        notifyItemRangeInserted(index, items.size)
    }

    /**
     * A page request failed: the flagged load-more row is dropped, as RoundTableMineFragment's
     * error callback (CompositeCallback.accept) does.
     */
    fun showError() = removePending()

    /** Adds a page of rows; clear drops the rows shown before (a first page). */
    fun addItems(items: List<S>, clear: Boolean) {
        setItems(items, clear)
    }
}

/** Appends one row at the end of the list. */
fun <S> ItemListAdapter<S, *>.addItem(item: S) = appendItem(item)
