/*
 * Holds the already-found views of a details screen whose root is a NestedScrollView, so callers
 * reach each view through a field instead of a lookup. The constructor only stores what it is
 * given and checks nothing, so whoever builds it must pass views from one inflated layout.
 * lastProfileImage and profileImage are nested bindings rather than views, so their views sit one
 * level deeper. The three Group fields are ConstraintLayout groups, whose visibility applies to
 * all the views they reference at once.
 */
package binding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.ProfileImageBinding
import com.google.android.material.textview.MaterialTextView

/** View binding of the round-table details screen: the views RoundTableDetailsFragment looks up when it inflates it. */
class FragmentDetailsBinding(
    private val rootView: NestedScrollView,
    @JvmField val allEpisodes: MaterialTextView,
    @JvmField val bgControl: View,
    @JvmField val description: MaterialTextView,
    @JvmField val dislikeCount: MaterialTextView,
    @JvmField val dislikeIcon: AppCompatImageView,
    @JvmField val episodesGroup: Group,
    @JvmField val episodesView: RecyclerView,
    @JvmField val follow: AppCompatButton,
    @JvmField val followers: AppCompatTextView,
    @JvmField val increaseViewSize: AppCompatImageView,
    @JvmField val interaction: AppCompatImageView,
    @JvmField val lastMessageGroup: Group,
    @JvmField val lastMessageLayout: LinearLayout,
    @JvmField val lastMessageView: View,
    @JvmField val lastProfileImage: ProfileImageBinding,
    @JvmField val likeCount: MaterialTextView,
    @JvmField val likeIcon: AppCompatImageView,
    @JvmField val moreLikeThisGroup: Group,
    @JvmField val moreLikeThisView: RecyclerView,
    @JvmField val name: AppCompatTextView,
    @JvmField val profileImage: ProfileImageBinding,
    @JvmField val separatorOne: View,
    @JvmField val share: MaterialTextView,
    @JvmField val verifiedAccount: AppCompatImageView,
    @JvmField val volume: AppCompatImageView,
) : ViewBinding {
    /**
     * Returns the scroll view typed as NestedScrollView rather than View, so callers can scroll it
     * without a cast.
     */
    override fun getRoot(): NestedScrollView = rootView
}
