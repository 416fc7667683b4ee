package posts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldetro.pro.uikit.ui_components.messages.thread_message_list.DispatchingClickListener
import com.jalrivan.app.api.Post
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew

/** A plain list of posts (their text); a tap on a row goes through the kit's DispatchingClickListener (kind 8) and opens the post. */
class PostListAdapter(val posts: List<Post>) : RecyclerView.Adapter<PostListAdapter.PostViewHolder>() {

    class PostViewHolder(val postView: TextView) : RecyclerView.ViewHolder(postView) {
        /** Opens [post]'s details from [view]. */
        fun openPost(view: View, post: Post) {
            view.context.startActivity(PostDetailsNew.newIntent(view.context, post, 0))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val view = TextView(parent.context).apply { setPadding(32, 24, 32, 24) }
        return PostViewHolder(view)
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val post = posts[position]
        holder.postView.text = post.text
        holder.postView.setOnClickListener(DispatchingClickListener(holder, 8, post))
    }

    override fun getItemCount(): Int = posts.size
}
