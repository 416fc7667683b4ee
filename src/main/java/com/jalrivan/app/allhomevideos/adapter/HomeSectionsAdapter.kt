/*
 * Turns a list of ContentSection entries into stacked rows, each holding a title and a horizontal
 * inner list. "short-videos" sections are shown with a ShortVideosAdapter whose cards are 0.35 of
 * the list width. "roundtable" sections are shown with a RoundtableAdapter whose cards are 0.6
 * wide for topic sections and 0.9 wide otherwise. Card taps go to itemListener, and see-all taps
 * go to headerListener. For short videos, the second title opens a shorts fragment inside
 * HomeActivity.
 */
package com.jalrivan.app.allhomevideos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractTextListBinding
import app.binding.VideoListBaseBinding
import app.category.ContentSection
import app.category.RoundTableData
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums

class HomeSectionsAdapter(
    private val itemListener: (AllRTItemClickEnums, RoundTableData, Int) -> Unit,
    val headerListener: (String, Boolean, String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list directly. It is typed as Any, but getItemViewType casts every entry
     * to ContentSection, so any other type throws.
     */
    val items = arrayListOf<Any>()
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Types other than these two map to 3, which onCreateViewHolder inflates with the
        // round-table layout and onBindViewHolder leaves unbound.
        return when ((items[position] as ContentSection).type) {
            "short-videos" -> 1
            "roundtable" -> 2
            else -> 3
        }
    }

    inner class RoundTableViewHolder(val binding: VideoListBaseBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ShortVideoViewHolder(val binding: AbstractTextListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                // The safe cast skips binding when an entry has type "short-videos" but is not a
                // ShortVideosResponse.
                val shortVideosResponse = items[position] as? ContentSection.ShortVideosResponse
                shortVideosResponse?.apply {
                    with(holder as ShortVideoViewHolder) {
                        // A new inner adapter and layout manager are created on every bind, so
                        // nothing from a recycled row's earlier section carries over.
                        val shortsVideosAdapter = ShortVideosAdapter()
                        val titleName = (items[absoluteAdapterPosition] as ContentSection).title
                        binding.run {
                            myTitle.text = titleName
                            myRecyclerView.apply {
                                adapter = shortsVideosAdapter
                                // With 0.35, a 1000 px wide inner list lays out each card at 350
                                // px.
                                layoutManager = AllIxdeDexLayoutManager(binding.root.context, 0.35)
                            }
                        }
                        // Copies the section's category onto every short video before the videos
                        // are handed to the inner adapter.
                        data.map {
                            it.category =
                                (items[absoluteAdapterPosition] as ContentSection).category
                        }
                        shortsVideosAdapter.setItems(items = data, clear = true)

                        val section = items[absoluteAdapterPosition] as ContentSection
                        // The fragment is loaded only when the tapped view's context is a
                        // HomeActivity. Its back-stack tag is the text shown on the tapped view.
                        binding.myTitle2.setOnClickListener {
                            val categoryType = Category.fromString(section.category)
                            (it.context as? HomeActivity)?.loadFragment(
                                AllShortsVideosFragment.initialize(
                                    titleName = section.title,
                                    category = categoryType
                                ), tag = (it as TextView).text.toString(), addToBackStack = true
                            )
                        }
                    }
                }
            }

            2 -> {
                val roundTablesResponse = items[position] as? ContentSection.RoundTableResponse
                roundTablesResponse?.apply {
                    with(holder as RoundTableViewHolder) {
                        val section = items[absoluteAdapterPosition] as ContentSection
                        // Card events are passed to itemListener unchanged. Topic sections open
                        // the cards in host view.
                        val adapter = RoundtableAdapter(
                            onItemClick = { event, item, index -> itemListener(event, item, index) },
                            isHostView = section.isTopic,
                        )
                        binding.run {
                            titleText.text = section.title
                            list.adapter = adapter
                            // Topic sections show narrower cards. On a 1000 px list, topic cards
                            // are 600 px and other cards are 900 px.
                            list.layoutManager =
                                if (section.isTopic) {
                                    AllIxdeDexLayoutManager(root.context, 0.6)
                                } else {
                                    AllIxdeDexLayoutManager(root.context, 0.9)
                                }
                            adapter.setItems(items = data, clear = true)
                            seeAllText.setOnClickListener {
                                // Reports the section's category, whether it is a topic, and its
                                // title.
                                headerListener(section.category, section.isTopic, section.title)
                            }
                        }
                    }
                }
            }
        }
    }


    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 1 gets the short-video layout; every other value, 2 or 3, gets the round-table
        // layout.
        val binding = when (viewType) {
            1 -> {
                val binding =AbstractTextListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ShortVideoViewHolder(binding)
            }

            else -> {
                val binding = VideoListBaseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RoundTableViewHolder(binding)
            }
        }
        return binding
    }

}
