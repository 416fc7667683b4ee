package com.jalrivan.app.roundtable.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.jalrivan.app.R
import domain.model.CirculateUnCirculateData
import domain.model.ConnectionQuality
import domain.model.LibRtPostData
import domain.model.TownHallPostData

/**
 * The round table's video panel inside [RoomFragment]: the stream area with its
 * aspect-ratio and share buttons and the raise-hand indicator.
 */
class RoundTableVideoFragment : Fragment() {

    /** Told when the aspect-ratio button is clicked, with the button's tag before the click. */
    interface Callback {
        fun onAspectRatioToggle(currentTag: Any?)
    }

    class Binding(val root: View) {
        val aspectRatioButton: AppCompatImageView? = root.findViewById(R.id.aspect_ratio_button)
        val shareIcon: AppCompatImageView? = root.findViewById(R.id.share_icon)
        val raiseHandIndicator: View? = root.findViewById(R.id.raise_hand_indicator)
    }

    var binding: Binding? = null

    var callback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The room fragment holding this panel, when it takes them, gets the aspect-ratio changes.
        if (callback == null) callback = parentFragment as? Callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_round_table_video, container, false)
        binding = Binding(view)
        // The layout tags the button with a string; the click handlers compare it with 1.
        binding?.aspectRatioButton?.tag = 0
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun showRaiseHandIndicator() {
        binding?.raiseHandIndicator?.visibility = View.VISIBLE
    }

    /** The room holding this panel, set when RoomFragment creates it. */
    var room: RoomFragment? = null

    // The room's post and poll events reach the posts list of the room's interaction panel, and a
    // removed wildcard user leaves the participants panel.
    private val posts: RoundTableInteractionFragment? get() = room?.interactionPanel

    fun applyNewPost(post: LibRtPostData) { posts?.handleNewPost(post) }
    fun applyLikeDislike(data: ConnectionQuality) { posts?.applyLikeDislike(data) }
    fun onPostDeleted(postId: String) { posts?.onPostDeleted(postId) }
    fun removePostById(postId: String) { posts?.removePostById(postId) }
    fun onCirculateChanged(data: CirculateUnCirculateData) { posts?.onCirculateChanged(data) }
    fun updatePinnedStatus(postId: String) { posts?.updatePinnedStatus(postId) }
    fun unpinPost(postId: String) { posts?.unpinPost(postId) }
    fun togglePromoted(postId: String) { posts?.toggleModeratorPromoted(postId) }
    fun onUserMuteChanged(userId: String, isMuted: Boolean) { posts?.onUserMuteChanged(userId, isMuted) }
    fun addPosts(list: List<LibRtPostData?>?) { posts?.addPosts(list) }
    fun applyTownHallUpdate(data: TownHallPostData) { posts?.applyTownHallUpdate(data) }
    fun removeWildcardUser(userId: String) { room?.participantsFragment?.removeWildcardUser(userId) }
}
