package com.beldetro.pro.uikit.ui_resources.utils.item_clickListener;

/**
 * Told which item of a chat list was tapped.
 */
public abstract class OnItemClickListener<T> {
    public abstract void OnItemClick(T item, int position);
}
