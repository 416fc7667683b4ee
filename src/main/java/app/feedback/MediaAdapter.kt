/*
 * Shows the feedback attachments in a RecyclerView, one row per MediaItem, as an image, a video
 * thumbnail or an add button. An item's type minus one is its view type, which picks the layout
 * and holder. Binding loads the image from its URI or takes a frame from the video. Cancel and add
 * clicks go back through the listener with the row's position and a flag telling whether the click
 * is a removal.
 */
package app.feedback

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R

class MediaAdapter(val mediaItems: ArrayList<MediaItem>, val context: Context,val onAddIconClickListener: FeedbackAdapterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view types equal MediaItem.type minus one: type 1 is an image, 2 a video and 3 the add
     * icon.
     */
    companion object {
        const val VIEW_TYPE_IMAGE = 0
        const val VIEW_TYPE_VIDEO = 1
        const val VIEW_TYPE_ADD_ICON = 2
    }

    inner class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val imageCancel:ImageView = itemView.findViewById(R.id.image_cancel)

        init {
            // The position is read when the click happens, so it is the row's current position; it
            // is NO_POSITION (-1) if the holder is no longer bound. True marks a removal.
            imageCancel.setOnClickListener { onAddIconClickListener.onAttachmentAction(bindingAdapterPosition, true) }
        }
    }

    inner class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoView: ImageView = itemView.findViewById(R.id.videoView)
        val videoCancel:ImageView = itemView.findViewById(R.id.image_cancel)


        init {
            videoCancel.setOnClickListener { onAddIconClickListener.onAttachmentAction(bindingAdapterPosition, true) }
        }
    }

    inner class AddIconHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addIcon: ImageView = itemView.findViewById(R.id.addIcon)

        init {
            // False tells the listener that this click is the add icon rather than a removal.
            addIcon.setOnClickListener { onAddIconClickListener.onAttachmentAction(bindingAdapterPosition, false) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: a video item with type 2 yields view type 1, which is VIEW_TYPE_VIDEO.
        return mediaItems[position].type - 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_IMAGE -> {
                val view = inflater.inflate(R.layout.image_item_layout, parent, false)
                ImageHolder(view)
            }
            VIEW_TYPE_VIDEO -> {
                val view = inflater.inflate(R.layout.video_item_layout, parent, false)
                VideoHolder(view)
            }
            VIEW_TYPE_ADD_ICON -> {
                val view = inflater.inflate(R.layout.add_icon_layout, parent, false)
                AddIconHolder(view)
            }
            else -> {
                // Any item type outside 1 to 3 gives a view type with no layout and fails here.
                throw IllegalArgumentException("Invalid item type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageHolder -> {
                val mediaItem = mediaItems[position]
                val uri = Uri.parse(mediaItem.content)
                holder.imageView.setImageURI(uri)
            }
            is VideoHolder -> {
                val mediaItem = mediaItems[position]
                val uri = Uri.parse(mediaItem.content)
                val retriever = MediaMetadataRetriever()
                // Reads the video through the given context and takes the sync frame closest to
                // time 0, then releases the retriever to free its resources; a null frame leaves
                // the view with no image.
                retriever.setDataSource(context, uri)
                val thumbnail = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                retriever.release()
                holder.videoView.setImageBitmap(thumbnail)
            }
            is AddIconHolder -> {
                //nothing to do
            }
        }
    }

    override fun getItemCount(): Int {
        return mediaItems.size
    }
}
