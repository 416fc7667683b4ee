/*
 * A click listener serving two adapters, chosen by viewType: 0 casts the adapter to
 * MultiImageAdapter and opens ShowImage for the clicked image, while any other value casts it to
 * FollowersAdapter and reports the clicked user to its listener. position is fixed at
 * construction, so a listener that is kept after items move reads whatever item now sits at that
 * index.
 */
package app.media.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.follow.FollowersAdapter
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.playAudioVideo.ShowImage
import app.model.FollowUser

class MediaClickListener : View.OnClickListener  {
    private val adapterHolder: RecyclerView.Adapter<*>
    private val position: Int
    private val viewType: Int

    constructor(holder: RecyclerView.Adapter<*>, position: Int, viewType: Int) {
        adapterHolder = holder
        this.position = position
        this.viewType = viewType
    }

    override fun onClick(v: View) {
        when (viewType) {
            0 -> {
                val multiImageAdapter = adapterHolder as MultiImageAdapter
                val context = multiImageAdapter.context
                val list: List<VideoItem?> = multiImageAdapter.images

                // The URL is a fixed base plus the item's name; a null item at position makes !!
                // throw NullPointerException, and the whole image list travels along with
                // position.
                context.startActivity(
                    ShowImage.createIntent(
                        context,
                        "https://media.example/post-media/image/" + (list[position])!!.name, (list[position])!!.caption, (list[position])!!.tags,
                        multiImageAdapter.captionView.text, multiImageAdapter.images, position
                    )
                )
            }
            else -> {
                val followersAdapter = adapterHolder as FollowersAdapter
                // The unchecked cast lets a null entry reach onUserClick as null.
                val session = (followersAdapter.items as List<FollowUser?>)[position]
                followersAdapter.listener.onUserClick(session)
            }
        }
    }
}
