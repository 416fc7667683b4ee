/*
 * Shows media attachments as preview cards in one of two layouts, chosen once by small. Each bind
 * loads a preview of the item's URL with Glide, through a request built by RequestFactory. For
 * items that are not images it then shows an icon overlay and a gradient, plus the name in the
 * full layout, and picks the PDF or DOC drawable. In the small layout the card height depends on
 * how many items the list holds.
 */
package app.roundtable.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jalrivan.app.R

import extensions.makeVisible as beVisible
import app.util5.AppUtils
import extensions.gone
import app.model4.BroadcastMessageMediaUrls
import app.model.MediaType
import com.jalrivan.app.utils.RequestFactory

import java.util.ArrayList

/** Card heights are given in dp. */
private fun Int.dpToPx(): Int = AppUtils.dpToPx(this)

class ResourceAdapter(
    val items: ArrayList<BroadcastMessageMediaUrls>,
    val small: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ResourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Loads the preview with a 300 ms cross-fade option set. It skips the memory cache, caches
         * every stage on disk and center-crops the image into the view.
         */
        fun loadPreview(url: String, view: ImageView){
            val request = Glide.with(view.context)
                .load(RequestFactory.createRequest(url))
            val transitionOptions = DrawableTransitionOptions()
            transitionOptions.crossFade(300)
            request.transition(transitionOptions)
                .skipMemoryCache(true)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view)
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ResourceViewHolder).run {

            val item = items[position]

            // small decides which view IDs are looked up. These IDs must belong to the layout that
            // onCreateViewHolder inflated from the same flag.
            if(small){
                val iv_res_preview = itemView.findViewById<AppCompatImageView>(R.id.iv_res_preview_small)
                holder.loadPreview(item.url,iv_res_preview)

                // Example: with 1 or 2 items each card is 80 dp tall, and with 3 or more items 40
                // dp. The height is converted to pixels before it is assigned.
                if(items.size<=2){
                    itemView.findViewById<CardView>(R.id.doc_preview_popup_small).layoutParams.height = 80.dpToPx()
                }else{
                    itemView.findViewById<CardView>(R.id.doc_preview_popup_small).layoutParams.height = 40.dpToPx()
                }

                // Images hide the icon and gradient, and other types show them. Visibility is set
                // both ways because holders are recycled. A type that is neither PDF nor DOC sets
                // no icon drawable here.
                if(item.type == MediaType.IMAGE){
                    (itemView.findViewById<AppCompatImageView>(R.id.iv_res_icon_preview_small)).gone()
                    (itemView.findViewById<View>(R.id.viewBgGradientSmall)).gone()
                }else{
                    (itemView.findViewById<AppCompatImageView>(R.id.iv_res_icon_preview_small)).beVisible()
                    (itemView.findViewById<View>(R.id.viewBgGradientSmall)).beVisible()

                    if(item.type == MediaType.PDF){
                        itemView.findViewById<AppCompatImageView>(R.id.iv_res_icon_preview_small).setImageResource(R.drawable.pdf_preview)
                    }else if(item.type == MediaType.DOC){
                        itemView.findViewById<AppCompatImageView>(R.id.iv_res_icon_preview_small).setImageResource(R.drawable.doc_preview)
                    }
                }
            }else{
                val iv_res_preview = itemView.findViewById<AppCompatImageView>(R.id.iv_res_preview)
                holder.loadPreview(item.url,iv_res_preview)


                // In the full layout an image hides the icon, the name and the gradient. Any other
                // type shows all three and uses item.name as the label.
                if(item.type == MediaType.IMAGE){
                    (itemView.findViewById<AppCompatImageView>(R.id.iv_res_icon_preview)).gone()
                    (itemView.findViewById<TextView>(R.id.tv_res_name)).gone()
                    (itemView.findViewById<View>(R.id.viewBgGradient)).gone()
                }else{
                    itemView.findViewById<TextView>(R.id.tv_res_name).text = item.name
                    (itemView.findViewById<AppCompatImageView>(R.id.iv_res_icon_preview)).beVisible()
                    (itemView.findViewById<TextView>(R.id.tv_res_name)).beVisible()
                    (itemView.findViewById<View>(R.id.viewBgGradient)).beVisible()
                    if(item.type == MediaType.PDF){
                        itemView.findViewById<AppCompatImageView>(R.id.iv_res_icon_preview).setImageResource(R.drawable.pdf_preview)
                    }else if(item.type == MediaType.DOC){
                        itemView.findViewById<AppCompatImageView>(R.id.iv_res_icon_preview).setImageResource(R.drawable.doc_preview)
                    }
                }
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The layout depends only on small, so every row of one adapter uses the same layout and
        // viewType plays no part.
        val view = if(small){
            inflater.inflate(R.layout.item_wildcard_media_resources_small, parent, false)
        }else{
            inflater.inflate(R.layout.item_wildcard_media_resources, parent, false)
        }
        return ResourceViewHolder(view)
    }

    override fun getItemCount(): Int = items.size
}
