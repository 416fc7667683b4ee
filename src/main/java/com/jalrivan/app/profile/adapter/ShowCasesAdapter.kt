/*
 * Shows a profile's show case cards in a RecyclerView: each item appears either as a link preview
 * or as a post preview inside one inflated card. createItemHolder finds every required child view
 * up front and crashes with the resource name if one is absent, then wraps them in bindings. bind
 * picks the section by the item's type and loads thumbnails. For non YouTube links it starts a
 * LinkPreviewFetcher in a coroutine scope owned by the holder, whose pending work is cancelled on
 * each rebind and on recycling.
 */
package com.jalrivan.app.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardBinding
import databinding.LinkPreviewBinding
import databinding.PostPreviewBinding
import app.model7.ShowCaseData
import adapter.BaseViewHolder
import adapter.ItemListAdapter
import com.jalrivan.app.R
import com.luseen.autolinklibrary.AutoLinkTextView
import com.jalrivan.app.utils.ImageUtils
import constraints.ConstraintSetBuilder
import com.luseen.autolinklibrary.AutoLinkMode
import extensions.goneIfNotNull
import extensions.showIfNotNull
import youtube.getVideoIdFromYoutubeUrl
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * itemClickListener receives the ShowCaseData bound to the tapped card.
 */
class ShowCasesAdapter(val itemClickListener: (ShowCaseData) -> Unit) :
    ItemListAdapter<ShowCaseData, RecyclerView.ViewHolder>() {

    /**
     * The id is the item's hashCode widened to Long, so it follows whatever hashCode ShowCaseData
     * defines, and two items with the same hash share an id.
     */
    override fun getItemId(position: Int): Long {
        val event = list[position] as ShowCaseData
        return event.hashCode().toLong()
    }

    /**
     * viewType is ignored, since every holder is built from the same layout with both sections
     * present.
     */
    override fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_profile_show_cases, parent, false)

        // Link preview section
        val linkPreviewView = ViewBindings.findChildViewById<View>(view, R.id.linkPreview)
            ?: throw missingView(view, R.id.linkPreview)
        // The section root serves as the ConstraintLayout and is passed as both of the first two
        // binding arguments.
        val clLinkPreview = linkPreviewView as ConstraintLayout
        // Lookups search only under linkPreviewView, so ivPlay, ivThumbnail and rlThumbnail here
        // resolve to the link section's copies even though the post section reuses the same ids.
        val linkPlay = ViewBindings.findChildViewById(linkPreviewView, R.id.ivPlay) as AppCompatImageView?
            ?: throw missingView(linkPreviewView, R.id.ivPlay)
        val linkThumbnail = ViewBindings.findChildViewById(linkPreviewView, R.id.ivThumbnail) as ImageView?
            ?: throw missingView(linkPreviewView, R.id.ivThumbnail)
        // This view is only checked for presence and is not kept, so a layout without it fails
        // here rather than later.
        if (ViewBindings.findChildViewById(linkPreviewView, R.id.rlThumbnail) as RelativeLayout? == null) {
            throw missingView(linkPreviewView, R.id.rlThumbnail)
        }
        val tvDescription = ViewBindings.findChildViewById(linkPreviewView, R.id.tvDescription) as AppCompatTextView?
            ?: throw missingView(linkPreviewView, R.id.tvDescription)
        val tvLinkTitle = ViewBindings.findChildViewById(linkPreviewView, R.id.tvLinkTitle) as AppCompatTextView?
            ?: throw missingView(linkPreviewView, R.id.tvLinkTitle)
        val tvUrl = ViewBindings.findChildViewById(linkPreviewView, R.id.tvUrl) as AppCompatTextView?
            ?: throw missingView(linkPreviewView, R.id.tvUrl)
        val linkPreview = LinkPreviewBinding(
            clLinkPreview,
            clLinkPreview,
            linkPlay,
            linkThumbnail,
            tvDescription,
            tvLinkTitle,
            tvUrl
        )

        // Post preview section
        val postPreviewView = ViewBindings.findChildViewById<View>(view, R.id.postPreview)
            ?: throw missingView(view, R.id.postPreview)
        val clPostAdd = ViewBindings.findChildViewById(postPreviewView, R.id.clPostAdd) as ConstraintLayout?
            ?: throw missingView(postPreviewView, R.id.clPostAdd)
        // As with the link section, the root is passed twice, as the first and third arguments.
        val clPostPreview = postPreviewView as ConstraintLayout
        val clPostPreviewDetails = ViewBindings.findChildViewById(postPreviewView, R.id.clPostPreviewDetails) as ConstraintLayout?
            ?: throw missingView(postPreviewView, R.id.clPostPreviewDetails)
        // ivAdd is required by the layout but not stored in the binding.
        if (ViewBindings.findChildViewById(postPreviewView, R.id.ivAdd) as ImageView? == null) {
            throw missingView(postPreviewView, R.id.ivAdd)
        }
        val postPlay = ViewBindings.findChildViewById(postPreviewView, R.id.ivPlay) as AppCompatImageView?
            ?: throw missingView(postPreviewView, R.id.ivPlay)
        val postThumbnail = ViewBindings.findChildViewById(postPreviewView, R.id.ivThumbnail) as ImageView?
            ?: throw missingView(postPreviewView, R.id.ivThumbnail)
        val rlThumbnail = ViewBindings.findChildViewById(postPreviewView, R.id.rlThumbnail) as RelativeLayout?
            ?: throw missingView(postPreviewView, R.id.rlThumbnail)
        val tvHighLightName = ViewBindings.findChildViewById(postPreviewView, R.id.tvHighLightName) as AppCompatTextView?
            ?: throw missingView(postPreviewView, R.id.tvHighLightName)
        val tvTitle = ViewBindings.findChildViewById(postPreviewView, R.id.tvTitle) as AutoLinkTextView?
            ?: throw missingView(postPreviewView, R.id.tvTitle)
        val postPreview = PostPreviewBinding(
            clPostPreview,
            clPostAdd,
            clPostPreview,
            clPostPreviewDetails,
            postPlay,
            postThumbnail,
            rlThumbnail,
            tvHighLightName,
            tvTitle
        )

        // The casts in cardLink and cardIntroVideo at the end of the file rely on the bindings
        // being built in exactly this way.
        return ShowCaseViewHolder(
            CardBinding(view as ConstraintLayout, linkPreview, postPreview, 1)
        )
    }

    /**
     * The message names the resource, for example "com.jalrivan.app:id/tvUrl". This makes a layout
     * mismatch identifiable from the crash.
     */
    private fun missingView(root: View, id: Int): NullPointerException {
        // The exception is created and returned; callers throw it, so inflation stops at the first
        // missing view.
        return NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(id)
        )
    }

    /**
     * Each position reports its own view type, so RecyclerView only reuses a holder for the same
     * position, and the constraint edits made in bind never leak to another position's item.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The cast works because createItemHolder only makes ShowCaseViewHolder.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(list[position])
    }

    /**
     * Cancelling only the children stops a running preview fetch but leaves the SupervisorJob
     * alive, so the same scope can launch again at the next bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? ShowCaseViewHolder)?.scope?.coroutineContext?.cancelChildren()
    }


    /**
     * The add placeholder carries the id "1015", the constant turned into a string, and type
     * "add", which bind matches case-sensitively to show the add button.
     */
    fun showAddItem() {
        appendItem(ShowCaseData(id = UNIQUE_ID_FOR_ADD_BUTTON.toString(), type = "add"))
    }

    inner class ShowCaseViewHolder(val binding: CardBinding) :
        BaseViewHolder(binding.constraintRoot) {

        /**
         * This stays null until the holder first binds a link item, and is then kept for the
         * holder's lifetime.
         */
        var scope: CoroutineScope? = null

        /**
         * cachedLabel backs the link property, so both names read and write the same value.
         */
        var cachedLabel: String? = null

        /** LinkPreviewFetcher's names: the link being previewed, and the scope its fetch runs in. */
        var link: String?
            get() = cachedLabel
            set(value) { cachedLabel = value }
        /**
         * Writing job replaces scope, which bind and onViewRecycled then cancel and launch on.
         */
        var job: CoroutineScope?
            get() = scope
            set(value) { scope = value }

        override fun bind(data: Any) {
            val item = data as ShowCaseData
            // Any fetch started by an earlier bind is cancelled first, so a slow response cannot
            // fill this card with another item's preview.
            scope?.coroutineContext?.cancelChildren()
            if (item.type == "link") {
                if (scope == null) {
                    // The scope runs on Dispatchers.IO, and the SupervisorJob keeps one failed
                    // fetch from cancelling the scope.
                    scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
                }
                binding.cardLink.mRoot.showIfNotNull()
                binding.cardIntroVideo.mRoot.goneIfNotNull()
                binding.cardLink.mCardContainer.clipToOutline = true

                // A null link counts as neither form, so it takes the generic branch and is
                // fetched.
                val isYoutube = item.link?.contains("youtube") ?: false
                val isYoutubeShare = item.link?.contains("youtu.be") ?: false
                if (isYoutube || isYoutubeShare) {
                    val constraintSet = ConstraintSetBuilder()
                    constraintSet.clone(binding.cardLink.mCardContainer)
                    constraintSet.clear(R.id.rlThumbnail, ConstraintSet.RIGHT)
                    constraintSet.constrainWidth(R.id.rlThumbnail, 0)
                    constraintSet.applyTo(binding.cardLink.mCardContainer)
                    binding.cardLink.let {
                        it.mEditIcon.showIfNotNull()
                        // Only the video id comes from the link; it sits between the fixed
                        // img.youtube.com prefix and "/sddefault.jpg".
                        val mediayoutubeUrl =
                            "https://img.youtube.com/vi/" + item.link.getVideoIdFromYoutubeUrl() + "/sddefault.jpg"

                        ImageUtils.loadCardImage(
                            itemView.context,
                            mediayoutubeUrl,
                            it.mPlaceholder as ImageView
                        )
                    }
                } else {
                    binding.cardLink.mEditIcon.goneIfNotNull()
                    val constraintSet = ConstraintSetBuilder()
                    constraintSet.clone(binding.cardLink.mCardContainer)
                    constraintSet.clear(R.id.rlThumbnail, ConstraintSet.RIGHT)
                    // Unlike the YouTube branch, the thumbnail's width is left as is, and
                    // tvLinkTitle is tied to rlThumbnail through connectTop.
                    constraintSet.connectTop(R.id.tvLinkTitle, R.id.rlThumbnail)
                    constraintSet.applyTo(binding.cardLink.mCardContainer)

                    // The holder itself is handed to the fetcher, which reaches it through the
                    // link and job names.
                    scope?.launch {
                        LinkPreviewFetcher(item, this@ShowCaseViewHolder).fetchLinkPreview()
                    }
                }
            } else {
                binding.cardIntroVideo.apply {
                    clContent.clipToOutline = true
                    binding.cardLink.mRoot.goneIfNotNull()
                    mRoot.showIfNotNull()
                    // equals with ignoreCase false is case-sensitive, so "Add" falls through to
                    // the post branch.
                    if (item.type.equals("add", false)) {
                        clAddBtnBg.showIfNotNull()
                        clPostPreviewDetails.goneIfNotNull()
                    } else {
                        clAddBtnBg.goneIfNotNull()
                        clPostPreviewDetails.showIfNotNull()
                        rlThumbnail.showIfNotNull()
                        tvTitle.apply {
                            setAutoLinkModes(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG)
                            setMentionModeColor(ContextCompat.getColor(context, R.color.blue))
                            setHashtagModeColor(ContextCompat.getColor(context, R.color.blue))
                            // Tapping a mention or hashtag performs a click on the text view
                            // itself instead of opening the tag.
                            setAutoLinkOnClickListener { _, _ -> performClick() }
                            text = item.title
                        }
                        // Only the first media entry is shown; thumbnailUrl is preferred, url is
                        // the fallback, and with neither the thumbnail area is hidden.
                        if (item.media.isNotEmpty()) {
                            if (item.media[0].thumbnailUrl?.isNotEmpty() == true) {
                                ImageUtils.loadCardImage(
                                    itemView.context,
                                    item.media[0].thumbnailUrl,
                                    ivThumbnail
                                )
                            } else if (item.media[0].url?.isNotEmpty() == true) {
                                ImageUtils.loadCardImage(
                                    itemView.context,
                                    item.media[0].url,
                                    ivThumbnail
                                )
                                // Example: type "video" shows the play icon, while "image", null
                                // or "" hide it.
                                if (item.media[0].type?.isNotEmpty() == true && !item.media[0].type.equals(
                                        "image",
                                        false
                                    )
                                ) ivPlay.showIfNotNull()
                                else ivPlay.goneIfNotNull()
                            } else rlThumbnail.goneIfNotNull()
                        } else {
                            rlThumbnail.goneIfNotNull()
                        }
                        // Only an empty title takes this branch; a null title gives null here,
                        // which is not 0, so it goes to the else branch and tvTitle is shown.
                        if (item.title?.length == 0) {
                            tvTitle.goneIfNotNull()
                            val constraintSet = ConstraintSetBuilder()
                            constraintSet.clone(clPostPreviewDetails)
                            constraintSet.clear(R.id.rlThumbnail, ConstraintSet.RIGHT)
                            constraintSet.clear(R.id.rlThumbnail, ConstraintSet.LEFT)
                            constraintSet.constrainWidth(R.id.rlThumbnail, 0)

                            // A pending margin is consumed by the next connection
                            val margin = constraintSet.marginStart
                            // The margin is taken and reset to null in one step, so it is used by
                            // this connect call only; without one, connectDefault is used.
                            constraintSet.marginStart = null
                            margin?.let {
                                constraintSet.connect(
                                    R.id.rlThumbnail,
                                    ConstraintSet.TOP,
                                    ConstraintSet.PARENT_ID,
                                    ConstraintSet.TOP,
                                    it.toInt()
                                )
                            } ?: constraintSet.connectDefault(
                                R.id.rlThumbnail,
                                ConstraintSet.TOP,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.TOP
                            )
                            // This branch edits clPostPreviewDetails, while the titled branch
                            // below edits clContent.
                            constraintSet.applyTo(clPostPreviewDetails)
                        } else {
                            tvTitle.showIfNotNull()
                            val constraintSet = ConstraintSetBuilder()
                            constraintSet.clone(clContent)
                            constraintSet.clear(R.id.rlThumbnail, ConstraintSet.RIGHT)
                            constraintSet.clear(R.id.rlThumbnail, ConstraintSet.LEFT)
                            constraintSet.constrainWidth(R.id.rlThumbnail, 0)
                            // Below the title, rlThumbnail gets the fixed top margin that is set
                            // right after.
                            constraintSet.connectTop(R.id.rlThumbnail, R.id.tvTitle)
                            constraintSet.applyTo(clContent)

                            // The margin is set on the layout params after the constraint set is
                            // applied; getDimension returns pixels as a float, truncated to Int.
                            rlThumbnail.let {
                                (it.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                                    it.resources.getDimension(R.dimen._25sdp).toInt()
                            }
                        }


                    }
                }
            }
            // The listener is set again on every bind so that it reports the item bound now, not a
            // stale one.
            itemView.setOnClickListener {
                itemClickListener(item)
            }
        }
    }


    companion object {
        const val UNIQUE_ID_FOR_ADD_BUTTON = 1015
    }
}

/** The show case card's two sections: CardBinding variant 1 holds the link preview and the post preview. */
private val CardBinding.cardLink get() = image as LinkPreviewBinding
/**
 * Casts the profile slot to PostPreviewBinding; this holds only for bindings made by
 * createItemHolder.
 */
private val CardBinding.cardIntroVideo get() = profile as PostPreviewBinding
/**
 * The card's root view, which BaseViewHolder receives as the item view.
 */
private val CardBinding.constraintRoot get() = rootView
