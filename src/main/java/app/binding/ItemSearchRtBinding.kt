/*
 * Holds every view of a search-result round-table card, from thumbnail and player view to title,
 * status and join-request texts, as fields set once in the constructor. Nothing is looked up here.
 * Every parameter is non-null, so a null argument passed from Java fails with a
 * NullPointerException at construction.
 */
package app.binding

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.textview.MaterialTextView

/** View binding of item_search_rt: the round-table card RoundTableAdapter looks up view by view. */
class ItemSearchRtBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val cvJoinRequest: CardView,
    @JvmField val duration: MaterialTextView,
    @JvmField val ivModThumb: AppCompatImageView,
    @JvmField val ivMute: ImageView,
    @JvmField val ivRTCardOptions: ImageView,
    @JvmField val ivRtThumbnail: ImageView,
    @JvmField val rlRTThumbnail: RelativeLayout,
    @JvmField val styledPlayerView: StyledPlayerView,
    @JvmField val thumbnailTitle: MaterialTextView,
    @JvmField val tvJoinCount: TextView,
    @JvmField val tvModNameInitials: TextView,
    @JvmField val tvRTTitle: MaterialTextView,
    @JvmField val tvRtDetails: TextView,
    @JvmField val tvRtLive: MaterialTextView,
    @JvmField val tvRtStatus: MaterialTextView,
    @JvmField val txtJoinreq: TextView,
    @JvmField val viewList: TextView,
) : ViewBinding {
    /**
     * Narrows the ViewBinding root type to ConstraintLayout so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
