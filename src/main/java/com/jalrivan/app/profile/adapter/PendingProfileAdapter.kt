/*
 * Lists the profile completion tasks still pending. Each row shows a title and an icon loaded with
 * Glide. Tapping any row calls the one clickListener, which receives no item or position.
 */
package com.jalrivan.app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import adapter.BaseViewHolder
import adapter.ItemListAdapter

import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserModel
import com.jalrivan.app.utils.PrefsHelper

import databinding.RowPendingProfileCompletionBinding
import app.model7.ProfileCompletionDescription

class PendingProfileAdapter(val clickListener :()-> Unit) :
    ItemListAdapter<ProfileCompletionDescription, BaseViewHolder>() {
    init {
        UserModel()
    }

    override fun createItemHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = RowPendingProfileCompletionBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return PendingProfileViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val loggedInUser=PrefsHelper.getObject(UserModel::class.java, "KEY_USER_MODEL")
        // Each holder binds the item at its own position.
        holder.bind(items[position])
    }

    inner class PendingProfileViewHolder(private val binding: RowPendingProfileCompletionBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: Any) {
            item as ProfileCompletionDescription
            val mContext = itemView.context
            with(binding) {
                labelText.text=item.title
                Glide.with(mContext)
                    .load(item.icon)
                    .placeholder(R.drawable.white_radius)
                    .into( binding.iconImage)
                // Every row invokes the same callback, so the caller cannot tell which task was
                // tapped.
                root.setOnClickListener {
                    clickListener()
                }
            }
        }

    }
}
