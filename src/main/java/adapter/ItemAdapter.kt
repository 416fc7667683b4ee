package adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import media.ItemData

/**
 * The camera preview pager's pages: one saved photo or video each (videos show their frame and a
 * play mark). A tap calls onItemClick(isVideo, uri). Pages dropped from the list (a new list
 * submitted without them) go to onDelete(shouldNavigateBack, uri), shouldNavigateBack being true
 * once no page is left.
 */
class ItemAdapter(
    private val onItemClick: (isVideo: Boolean, uri: Uri) -> Unit,
    private val onDelete: (shouldNavigateBack: Boolean, uri: Uri) -> Unit,
) : ListAdapter<ItemData, ItemAdapter.PageHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_preview_page, parent, false)
    )

    override fun onBindViewHolder(holder: PageHolder, position: Int) = holder.bind(getItem(position))

    override fun onCurrentListChanged(previousList: List<ItemData>, currentList: List<ItemData>) {
        val kept = currentList.map { it.uri }.toSet()
        previousList.filter { it.uri !in kept }.forEach { onDelete(currentList.isEmpty(), it.uri) }
    }

    inner class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.ivPreviewPage)
        private val playMark: View = view.findViewById(R.id.ivPreviewPlay)

        fun bind(item: ItemData) {
            Glide.with(image).load(item.uri).into(image)
            playMark.visibility = if (item.isVideo) View.VISIBLE else View.GONE
            itemView.setOnClickListener { onItemClick(item.isVideo, item.uri) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ItemData>() {
            override fun areItemsTheSame(oldItem: ItemData, newItem: ItemData) = oldItem.uri == newItem.uri
            override fun areContentsTheSame(oldItem: ItemData, newItem: ItemData) = oldItem == newItem
        }
    }
}
