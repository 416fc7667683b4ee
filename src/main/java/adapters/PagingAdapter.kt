package adapters

import adapter.ItemListAdapter

/** Paging helpers for the list adapters: a fetched page is added after the rows already shown. */
object PagingAdapter {
    @JvmStatic
    fun <S> appendAll(adapter: ItemListAdapter<S, *>, items: List<S>) = adapter.addItems(items, false)
}
