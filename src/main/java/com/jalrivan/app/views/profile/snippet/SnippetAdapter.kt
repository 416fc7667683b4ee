/*
 * Binds snippet items to row_profile_snippet rows. Each row shows an optional category icon, a
 * Glide-loaded thumbnail and a formatted view count. The list comes from the hosting fragment
 * through the items property. Taps on the thumbnail go to an AdapterClickListener built with this
 * adapter, the holder and the item.
 */
package com.jalrivan.app.views.profile.snippet

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.AdapterClickListener
import app.hashtag.ProfileScrollsList
import app.feed.CategoryIcons
import app.util5.AppUtils
import java.util.Locale

/**
 * clickListener receives the row position and the item.
 */
class SnippetAdapter(val clickListener: (Int, ProfileScrollsList) -> Unit) : RecyclerView.Adapter<SnippetAdapter.SnippetViewHolder>() {
    /**
     * Replaced as a whole by the fragment. Changes are only shown after a notify call.
     */
    var items: List<ProfileScrollsList> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnippetViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_profile_snippet, parent, false)

        return SnippetViewHolder(view)
    }

    /**
     * Views are looked up by id on each bind, so every branch must set visibility explicitly for
     * recycled rows.
     */
    override fun onBindViewHolder(holder: SnippetViewHolder, position: Int) {
        val snippet = items[position]

        val cat = snippet.getCategory()
        val key = cat?.key

        // A null or empty category key hides the icon, so a recycled row does not keep an old
        // icon.
        if (key.isNullOrEmpty()) {
            AppUtils.goneIfNotNull(holder.itemView.findViewById(R.id.categoryIcon))
        } else {
            AppUtils.showIfNotNull(holder.itemView.findViewById(R.id.categoryIcon))
            // The key is lowercased with Locale.ROOT, so the icon lookup does not depend on the
            // device language.
            val ikon: Drawable? = CategoryIcons.loadCategoryIcon(holder.itemView.context, cat?.key?.lowercase(Locale.ROOT))
            holder.itemView.findViewById<AppCompatImageView>(R.id.categoryIcon).setImageDrawable(ikon)
        }

        Glide.with(holder.itemView.findViewById<AppCompatImageView>(R.id.ivSnippetThumb)).load(snippet.getThumbnail())
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.ivSnippetThumb))

        // Zero or negative counts hide the label entirely.
        if (snippet.getViews() > 0) {
            AppUtils.showIfNotNull(holder.itemView.findViewById(R.id.tvViews))
            val view = holder.itemView.findViewById<AppCompatTextView>(R.id.tvViews)
            val count = snippet.getViews()
            // Counts under 1000 use the view_count plural resource. Larger counts reach the else
            // branch and are divided by 1000 with integer division plus a "K" suffix, so 2500
            // becomes "2K" and 2,500,000 becomes "2500K".
            val str: String = when {
                count < 1000 -> {
                    holder.itemView.context.resources.getQuantityString(
                        R.plurals.view_count,
                        count, count
                    )

                }

                count < 1000 && count >= 1000000 -> {
                    if (count < 1000000 && count >= 100000000) {
                        if (count < 100000000 && count >= 10000000000L) {
                            "$count ${holder.itemView.context.resources.getString(R.string.kviews)}"
                        } else {
                            "${count / 10000000}B ${holder.itemView.context.resources.getString(R.string.kviews)}"
                        }
                    } else {
                        "${count / 100000}M ${holder.itemView.context.resources.getString(R.string.kviews)}"
                    }
                }

                else -> {
                    "${count / 1000}K ${holder.itemView.context.resources.getString(R.string.kviews)}"
                }
            }
            view.text = str
        } else {
            AppUtils.goneIfNotNull(holder.itemView.findViewById(R.id.tvViews))
        }


        // Only the thumbnail is clickable, not the whole row.
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivSnippetThumb)
            .setOnClickListener(AdapterClickListener(10, this, holder, snippet))

    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Exists only to hold the row view. All child views are looked up during bind.
     */
    inner class SnippetViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
