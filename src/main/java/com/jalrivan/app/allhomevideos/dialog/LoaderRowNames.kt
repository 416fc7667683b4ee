package com.jalrivan.app.allhomevideos.dialog

import adapter.ItemListAdapter

// The load-more row of an ItemListAdapter under the names the "more like this" observer uses:
// the row is appended while a page loads (addLoadingItem), flagged (isLoaderAdded) and dropped
// when the page arrives (removeLoader).

internal fun ItemListAdapter<*, *>.removeLoader() = removePending()

internal var ItemListAdapter<*, *>.isLoaderAdded: Boolean
    get() = pendingRemove
    set(value) {
        pendingRemove = value
    }

internal fun <S> ItemListAdapter<S, *>.addLoadingItem(item: S) = appendItem(item)
