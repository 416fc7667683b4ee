/*
 * Binds each entry of images to one RecyclerView row. The row's ImageView loads, through Glide,
 * the file the entry names under the post-media image path. A click on the row goes to a
 * MediaClickListener that holds this adapter and the row's position.
 */
package app.media.click

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.VideoItem

/**
 * The image strip of a multi-image post. Tapping an image opens the image viewer at it, with the
 * post text (captionView) as description.
 */
class MultiImageAdapter(
    val images: List<VideoItem?>,
    val context: Context,
    val captionView: Post
) : RecyclerView.Adapter<MultiImageAdapter.ImageHolder>() {

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once when the row is inflated, so each rebind reuses it.
         */
        val image: ImageView = view.findViewById(R.id.img_multi)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder =
        ImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_multi_image, parent, false))

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        Glide.with(context)
            .load("https://media.example/post-media/image/" + images[position]?.name)
            .into(holder.image)
        // A new listener is set on every bind, so a recycled row's click follows its current
        // position.
        holder.itemView.setOnClickListener(MediaClickListener(this, position, 0))
    }

    /**
     * Null entries are counted too, so each one still gets a row.
     */
    override fun getItemCount(): Int = images.size
}
