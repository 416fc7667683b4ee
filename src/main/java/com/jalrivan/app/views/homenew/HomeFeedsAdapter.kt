package com.jalrivan.app.views.homenew

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.Unbinder
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.views.dynamicViews.PostView
import com.luseen.autolinklibrary.AutoLinkTextView
import nk.CellClickListener

/**
 * The HOME timeline in feeds mode: each row shows its post's author, time, text and reaction
 * counts, with the post it replies to drawn above it. Taps on the reaction controls reach
 * itemClickListener with the fragment's action codes; a guest's like, dislike, reply and quote
 * taps get the pre-login dialog instead.
 */
class HomeFeedsAdapter(
    context: Context?,
    @JvmField val posts: List<Any>,
    @JvmField val fragment: HomeNewFragment,
    @JvmField val itemClickListener: HomeNewAdapter.CellActionListener?,
    @JvmField val parentClickListener: CellClickListener?,
    @JvmField val screenType: String?,
    @JvmField val feedListener: HomeNewFragment?,
    @JvmField val searchListener: HomeNewFragment?,
) : RecyclerView.Adapter<HomeFeedsAdapter.CustomViewHolder>() {

    @JvmField val context: Context = context ?: fragment.requireContext()

    /** The feed section the rows belong to, as the fragment last loaded it. */
    @JvmField var feedSection: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_feed, parent, false)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val post = posts[position] as? Post ?: return
        holder.label1.text = post.name
        holder.label1txt.text = "@" + post.username
        holder.label2.text = post.text
        holder.post_time.text = post.createdAt
        holder.like_count.text = (post.like ?: 0).toString()
        holder.dislike_count.text = (post.dislike ?: 0).toString()
        holder.reply_count.text = (post.comment ?: 0).toString()
        holder.quote_count.text = (post.circulateCount ?: 0).toString()
        holder.btn_like.setImageResource(if (post.likeSelf == 1) R.drawable.ic_liked else R.drawable.ic_like_new_default)
        holder.btn_dislike.setImageResource(if (post.dislikeSelf == 1) R.drawable.ic_disliked else R.drawable.ic_dislike_new_default)
        // The post this one replies to is drawn above it, joined by the connector line.
        holder.view_container_parent.removeAllViews()
        val parent = post.parent?.firstOrNull()
        if (parent != null) {
            holder.view_container_parent.visibility = View.VISIBLE
            holder.vertical_view_large_view_straight.visibility = View.VISIBLE
            holder.view_container_parent.addView(
                PostView().bind(parent, post, holder.view_container_parent, context, fragment, null, position, screenType ?: "")
            )
        } else {
            holder.view_container_parent.visibility = View.GONE
            holder.vertical_view_large_view_straight.visibility = View.GONE
        }
        holder.txt_showthisthread.visibility = if (post.isHasChild) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = posts.size

    override fun getItemId(position: Int): Long =
        (posts[position] as? Post)?.postId?.hashCode()?.toLong() ?: position.toLong()

    /**
     * Applies a finished action to the row at position, or to its child row when isChild, and
     * redraws it: 212 block, 214 mute conversation, 215 mute user.
     */
    fun updateItem(position: Int, action: Int, isChild: Boolean) {
        val post = posts[position] as? Post ?: return
        val target = if (isChild) post.child?.firstOrNull() ?: return else post
        HomeNewAdapter.applyAction(target, action)
        notifyItemChanged(position)
    }

    /** The row option sheet's receiver (MultiActionClickListener kind 15): an action on a row goes to itemClickListener. */
    inner class RowActions {
        fun onItemAction(position: Int, actionId: Int, item: Post?) {
            itemClickListener?.onItemClick(position, actionId, item)
        }
    }

    val listener = RowActions()

    /** One feed row; its views are bound by HomeFeedsAdapter$CustomViewHolder_ViewBinding. */
    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@HomeFeedsAdapter
        lateinit var view_container: LinearLayout
        lateinit var view_container_parent: LinearLayout
        lateinit var footer: RelativeLayout
        lateinit var reply_count: TextView
        lateinit var quote_count: TextView
        lateinit var lner_quote: LinearLayout
        lateinit var lner_reply: LinearLayout
        lateinit var lner_dislike: LinearLayout
        lateinit var lner_like: LinearLayout
        lateinit var dislike_count: TextView
        lateinit var like_count: TextView
        lateinit var btn_reply: ImageButton
        lateinit var btn_quote: ImageButton
        lateinit var btn_dislike: ImageButton
        lateinit var btn_like: ImageButton
        lateinit var post_time: TextView
        lateinit var label1: AutoLinkTextView
        lateinit var image1: ImageView
        lateinit var ic_share_home: ImageView
        lateinit var label2: AutoLinkTextView
        lateinit var linearlabel: LinearLayout
        lateinit var label1txt: TextView
        lateinit var label2txt: TextView
        lateinit var lner_share_home: LinearLayout
        lateinit var txt_showthisthread: TextView
        lateinit var vertical_view: View
        lateinit var filled_rectangle: ImageView
        lateinit var ft_view: View
        lateinit var vertical_view_large_view_straight: View
        lateinit var vertical_view_small_view_dotted: View
        lateinit var txt_showReplyorThread: TextView

        @JvmField val unbinder: Unbinder = `HomeFeedsAdapter$CustomViewHolder_ViewBinding`(this, itemView)

        private fun report(actionId: Int) {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            itemClickListener?.onItemClick(position, actionId, posts[position] as? Post)
        }

        /** A guest gets the pre-login dialog for [prompt] instead of the action, as PostView's footer does. */
        private fun reportAsMember(actionId: Int, prompt: String) {
            if (fragment.userModel?.newUser == true) PreLoginDialog(context, prompt, false).show() else report(actionId)
        }

        fun onClickLike() = reportAsMember(202, "Like")

        fun onClickDisLike() = reportAsMember(203, "DisLike")

        fun onClickReply() = reportAsMember(208, "Reply")

        /** The Butter Knife reply listeners pass the clicked view; the action is the same. */
        fun onClickReply(view: View?) = onClickReply()

        /** The quote controls circulate the post. */
        fun circulateClick() = reportAsMember(204, "CirculateQuote")

        fun onClickshare() = report(221)
    }
}
