package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R

/**
 * View binding of item_roundtable_data: one round table card; ccParent is the card inside
 * footerLayout, with thumbnail (or thumbnail_title when there is no image), the trending sequence
 * badge, the preview player (player_view), the live/upcoming label, title, topics (details), the audio icon and the more menu.
 */
class DataBindingItemRoundtableDataBinding(
    private val rootView: ConstraintLayout,
    val footerLayout: ConstraintLayout,
    val ccParent: ConstraintLayout,
    val thumbnail: AppCompatImageView,
    val thumbnailTitle: MaterialTextView,
    val sequence: AppCompatImageView,
    val live: MaterialTextView,
    val title: MaterialTextView,
    val details: MaterialTextView,
    val audio: AppCompatImageView,
    val more: AppCompatImageView,
    val playerView: PlayerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DataBindingItemRoundtableDataBinding {
            val root = inflater.inflate(R.layout.item_roundtable_data, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): DataBindingItemRoundtableDataBinding = DataBindingItemRoundtableDataBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.footerLayout),
            view.findViewById(R.id.ccParent),
            view.findViewById(R.id.thumbnail),
            view.findViewById(R.id.thumbnail_title),
            view.findViewById(R.id.sequence),
            view.findViewById(R.id.live),
            view.findViewById(R.id.title),
            view.findViewById(R.id.details),
            view.findViewById(R.id.audio),
            view.findViewById(R.id.more),
            view.findViewById(R.id.player_view)
        )
    }
}
