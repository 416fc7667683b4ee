/*
 * Holds the room options sheet's views as public fields, each set once through the constructor, so
 * callers read them directly. The root layout stays private and is reached only through getRoot,
 * which ViewBinding requires.
 */
package app.ui.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.android.material.textview.MaterialTextView
import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of sheet_room_options: the views its screen reads, looked up by the code that inflates it. */
class AudioSheetViews(
    private val rootView: ConstraintLayout,
    @JvmField val copySeparator: View,
    @JvmField val groupViewMode: Group,
    @JvmField val handler: View,
    @JvmField val optionCopy: MaterialTextView,
    @JvmField val optionFullscreen: MaterialTextView,
    @JvmField val optionLayoutGallery: MaterialTextView,
    @JvmField val optionLayoutScreenShare: MaterialTextView,
    @JvmField val optionLayoutSpeaker: MaterialTextView,
    @JvmField val sheetMessages: AppCompatImageView,
    @JvmField val sheetParticipants: AppCompatImageView,
    @JvmField val sheetParticipantsBadge: MaterialTextView,
    @JvmField val sheetRecording: AppCompatImageView,
    @JvmField val sheetScreenShare: AppCompatImageView,
    @JvmField val sheetTranscription: AppCompatImageView,
    @JvmField val sheetViewMode: AppCompatImageView,
) : ViewBinding {
    /**
     * Returns ConstraintLayout instead of View, narrowing ViewBinding.getRoot, so callers get the
     * layout's own methods without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

