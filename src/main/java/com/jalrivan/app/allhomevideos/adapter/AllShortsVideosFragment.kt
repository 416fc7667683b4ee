/*
 * Builds its view in code: a title TextView over a two-column grid RecyclerView backed by the
 * fragment's ShortVideosAdapter. The title and the category key are read from the arguments bundle
 * that initialize fills, so they survive the fragment being recreated. A missing value reads as an
 * empty string.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A home section's shorts in full ("see all" of a short-videos row): the section's title over a
 * grid of its category's shorts in [adapter].
 */
class AllShortsVideosFragment : Fragment() {

    val adapter = ShortVideosAdapter()

    val titleName: String get() = requireArguments().getString(ARG_TITLE).orEmpty()

    /**
     * Rebuilt from the stored key on each read, because the bundle keeps only the key string.
     */
    val category: Category get() = Category(requireArguments().getString(ARG_CATEGORY).orEmpty())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        // A clickable root takes touches itself, so taps on empty space do not pass through to
        // views behind the fragment.
        root.isClickable = true
        val title = TextView(context)
        title.text = titleName
        // Converts 16dp to pixels; on a screen with density 3.0 this gives 48.
        val padding = (16 * resources.displayMetrics.density).toInt()
        title.setPadding(padding, padding, padding, padding)
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 2)
        list.adapter = adapter
        root.addView(title)
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return root
    }

    companion object {
        private const val ARG_TITLE = "title_name"
        private const val ARG_CATEGORY = "category"

        fun initialize(titleName: String, category: Category): AllShortsVideosFragment =
            AllShortsVideosFragment().apply {
                arguments = bundleOf(ARG_TITLE to titleName, ARG_CATEGORY to category.key)
            }
    }
}
