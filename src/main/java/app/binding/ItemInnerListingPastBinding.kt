package app.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/** View binding of item_inner_listing_past: the views RtListAdapter looks up when it inflates a round-table row. */
class ItemInnerListingPastBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val duration: MaterialTextView,
    @JvmField val ivRTCardOptions: ImageView,
    @JvmField val ivRtThumbnail: ImageView,
    @JvmField val tvRTTitle: TextView,
    @JvmField val tvRtDetails: TextView,
    @JvmField val tvRtName: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
