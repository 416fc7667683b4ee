/*
 * Renders MenuItem rows for a RecyclerView and reports a tap as the tapped item's action string
 * through onItemClick. The owner fills the public items list and must notify the adapter
 * afterwards, since the list sends no change events itself. Each row is inflated from
 * item_add_menus and bound through CardBinding.
 */
package com.jalrivan.app.dashboard.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.jalrivan.app.R
import app.binding.CardBinding
import model.MenuItem

internal class MenuAdapter(

    val onItemClick: (String) -> Unit) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {

    val items = ArrayList<MenuItem>()

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val binding = holder.binding
        val menu = items[position]
        binding.run {
            (image as AppCompatImageView).setImageResource(menu.icon)
            (profile as AppCompatTextView).text = menu.title
            // The listener is replaced on every bind, so a recycled row reports the action of the
            // item now at its position, not the one it first showed.
            rootView.setOnClickListener { onItemClick(menu.action) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_menus, parent, false)
        // Binds the row's views, failing with the id of the first missing one
        var id = R.id.iv_menu_icon
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (icon != null) {
            id = R.id.tv_title
            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (title != null) {
                return MenuViewHolder(CardBinding(view as LinearLayout, icon, title, 0))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * As an inner class, each holder also keeps a reference to its adapter; binding carries the
     * icon and title views that onBindViewHolder fills.
     */
    inner class MenuViewHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.rootView)
}
