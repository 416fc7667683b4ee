/*
 * Builds the sheet's views in code, wires a MediaAdapter to the horizontal list, then watches the
 * view model's media LiveData and asks it for the current page. onCreateView must run before the
 * observer fires, because the observer writes into mediaAdapter and returns early while it is
 * null. Each list the view model posts is appended to the adapter's items, and the list is cleared
 * first only when page is 1. Taps are tracked inside the adapter, in selectedPositions and
 * videoSelections, not on the sheet.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hashtag.ProfileScrollsList
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import java.io.File

/**
 * A sheet for posting a scroll: a caption, the user's media to pick from ([mediaAdapter], loaded
 * a [page] at a time by [scrollsViewModel]) and the post button. LiveDataObserver kind 11 resets
 * it after a post. Its arguments carry "user_type".
 */
class ScrollPostBottomSheet : BottomSheetDialogFragment() {

    /** The sheet's views, built in code. */
    class Binding(context: Context) {
        val root = LinearLayout(context)
        val captionInput = EditText(context)
        val mediaList = RecyclerView(context)
        val postButton = Button(context)

        init {
            root.orientation = LinearLayout.VERTICAL
            captionInput.setHint(R.string.add_caption)
            mediaList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            postButton.setText(R.string.scroll_post)
            root.addView(captionInput)
            root.addView(mediaList)
            // Children are shown top to bottom in the order added: caption, media strip, button.
            root.addView(postButton)
        }
    }

    /** The user's media, one thumbnail each; a tap selects or unselects it. */
    class MediaAdapter : RecyclerView.Adapter<MediaAdapter.Holder>() {
        class Holder(val thumbnail: ImageView) : RecyclerView.ViewHolder(thumbnail)

        /**
         * Filled only by the sheet's observer; selectedPositions holds indexes into this list, and
         * videoSelections holds the matching video ids.
         */
        val items = ArrayList<ProfileScrollsList>()
        val imageSelections = ArrayList<String>()
        val videoSelections = ArrayList<String>()
        val audioSelections = ArrayList<String>()
        val fileSelections = ArrayList<String>()
        val selectedPositions = HashSet<Int>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            /**
             * 96dp converted to pixels and truncated: at density 2.75 that is 264.
             */
            val size = (96 * parent.resources.displayMetrics.density).toInt()
            val thumbnail = ImageView(parent.context)
            thumbnail.layoutParams = RecyclerView.LayoutParams(size, size)
            thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            return Holder(thumbnail)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            // Glide ties the load to the view and cancels any earlier load into it, so a recycled
            // holder does not keep its old thumbnail.
            Glide.with(holder.thumbnail).load(item.thumbnail).into(holder.thumbnail)
            holder.thumbnail.alpha = if (position in selectedPositions) 0.5f else 1f
            holder.thumbnail.setOnClickListener {
                // The position is read at tap time because the row may have moved since it was
                // bound; NO_POSITION means it is being removed or laid out.
                val at = holder.bindingAdapterPosition
                if (at == RecyclerView.NO_POSITION) return@setOnClickListener
                // Scrolls are videos: a selection goes to the video selections.
                if (selectedPositions.remove(at)) {
                    // remove returns true only for a selected row, so a second tap unselects it
                    // and drops the first matching id.
                    videoSelections.remove(items[at].videoId)
                } else {
                    selectedPositions.add(at)
                    // A row with a null videoId still counts as selected but adds no id.
                    items[at].videoId?.let { videoSelections.add(it) }
                }
                // Rebinding only that row updates its alpha.
                notifyItemChanged(at)
            }
        }

        override fun getItemCount(): Int = items.size
    }

    lateinit var binding: Binding

    val selectedFiles = ArrayList<File>()
    val selectedUris = ArrayList<Uri>()
    val selectedTags = ArrayList<String>()
    var postText = ""

    var mediaAdapter: MediaAdapter? = null

    /** The media page last asked for (1 = the first). */
    var page = 1

    /** The kind of media the sheet lists. */
    var mediaType = "video"

    val scrollsViewModel: ScrollMediaViewModel by viewModels()

    /** The signed-in user's id (the stored "KEY_USER_MODEL"). */
    val userId: String
        get() = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")?.id.orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.context)
        val adapter = MediaAdapter()
        mediaAdapter = adapter
        binding.mediaList.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollsViewModel.media.observe(viewLifecycleOwner) { media ->
            val adapter = mediaAdapter ?: return@observe
            // Page 1 replaces the list and a later page appends, so page 2 of 20 items after page
            // 1 leaves 40 items.
            if (page == 1) adapter.items.clear()
            adapter.items.addAll(media)
            adapter.notifyDataSetChanged()
        }
        scrollsViewModel.fetchMedia(mediaType, page, userId)
    }
}
