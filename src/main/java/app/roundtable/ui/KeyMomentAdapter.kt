/*
 * Shows the key-moment chapters of a round-table recording as preview rows, each with a title, a
 * start time and a thumbnail, and passes row taps to a chapter callback. The adapter gives a
 * reference to itself to every holder, and the holder reads the recording and the tap handler
 * through it. The thumbnail is chosen in this order: the chapter's own image, then the recording's
 * thumbnail when its video URL contains "mp4", and otherwise the moderator's profile photo next to
 * a blank card.
 */
package app.roundtable.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.ToastUtils
import adapter.BaseViewHolder
import adapter.ItemListAdapter
import app.binding.ItemKeyMomentPreviewBinding
import app.model4.KeyMomentChapter
import app.ui2.ViewInflater
import app.util5.AppUtils
import domain.model.LibRoundTableData
import com.jalrivan.app.utils.ImageUtils as ImageLoader
import com.jalrivan.app.roundtable.activities.OnItemClickOfPreviewReference
import com.jalrivan.app.roundtable.view.fragment.moderator

class KeyMomentAdapter(onItemClick: OnItemClickOfPreviewReference?, recording : LibRoundTableData?
) : ItemListAdapter<Any, RecyclerView.ViewHolder>() {

    lateinit var binding: ItemKeyMomentPreviewBinding

    /**
     * Each holder reads this in bind to choose a fallback thumbnail and the host's identity. When
     * it is null, every row without its own thumbnail goes to host info.
     */
    val recording: LibRoundTableData? = recording

    /** A sample list (built with no handler) ignores taps. */
    val onItemClick: (KeyMomentChapter) -> Unit = onItemClick ?: {}

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Every holder that createItemHolder makes is a KeyMomentViewHolder, so this cast holds. The
     * item is passed untyped and cast to KeyMomentChapter inside bind.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        (holder as BaseViewHolder).bind(item)
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the row at
     * that same position.
     */
    override fun getItemViewType(position: Int) = position

    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The field keeps only the binding of the most recently inflated row. Each holder receives
        // and keeps its own binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.item_key_moment_preview, parent, false)

        return KeyMomentViewHolder(binding, this)
    }

    class KeyMomentViewHolder(private val binding: ItemKeyMomentPreviewBinding , val adapter: KeyMomentAdapter)
        : BaseViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE = 0
        }

        override fun bind(item: Any) {
            // Throws ClassCastException if the list holds anything other than a KeyMomentChapter.
            val chapter = item as KeyMomentChapter
            binding.tvTitle.text = chapter.title
            binding.tvStartTime.text = chapter.startTime
            // Clips the image to the outline of the view's background, so the thumbnail follows
            // that shape.
            binding.ivThumbnail.clipToOutline = true
            if (chapter.thumbnailUrl.toString().isNotEmpty()) {
                Glide.with(binding.ivThumbnail.context)
                    .load(chapter.thumbnailUrl)
                    .error(R.drawable.bg_rt_card_without_img)
                    .listener(ImageLoadListener(binding, adapter))
                    .into(binding.ivThumbnail)
            }else{
                val thumbnailUrl = adapter.recording?.thumbnailUrl
                val recordedVideoUrl = adapter.recording?.recordedVideoUrl
                // The recording's thumbnail is used only when its video URL contains "mp4" with
                // case ignored, so a URL ending in ".MP4" qualifies. A null recording or a null
                // video URL goes to host info.
                if (adapter.recording!=null && recordedVideoUrl!=null && recordedVideoUrl!!.contains(
                        "mp4",
                        true
                    )) {
                    if (!thumbnailUrl.isNullOrEmpty()) {
                        Glide.with(binding.ivThumbnail.context)
                            .load(thumbnailUrl)
                            .into(binding.ivThumbnail)
                    } else {
                        bindHostInfo()
                    }
                } else {
                    bindHostInfo()
                }
            }
            // Set on every bind and replaces any earlier listener, so a tap reports the chapter
            // that is currently bound.
            itemView.setOnClickListener { adapter.onItemClick(chapter) }
        }

        fun bindHostInfo() {
            // Makes the host block visible. The name shown in it is derived from the moderator id.
            AppUtils.showIfNotNull(binding.hostContainer)
            val visitedUserName = ToastUtils.formatName(adapter.recording?.moderator?.id)
            binding.tvHostName.text = visitedUserName
            val visitedUserProfileUrl =
                ViewInflater.buildUrl("https://useronboarding.example/user/profile-photo/", adapter.recording?.moderator?.id, "/medium")
            ImageUtils.loadProfileImage(
                binding.ivThumbnail.context,
                visitedUserProfileUrl,
                binding.ivHost
            )

            // The thumbnail itself shows the blank card drawable, while the host photo goes into
            // ivHost.
            Glide.with(binding.ivThumbnail.context)
                .load(R.drawable.bg_rt_card_without_img)
                .into(binding.ivThumbnail)
            // Loads the same profile URL into ivHost a second time, and this call also receives
            // tvHostName.
            ImageLoader.loadImageHideTextOnReady(binding.ivThumbnail.context, visitedUserProfileUrl, binding.ivHost, binding.tvHostName)
        }

    }

}
