/*
 * Plain view-binding holder for the participants sheet. The caller passes in the already-inflated
 * root and child views, and getRoot returns that root so the sheet can be attached.
 */
package viewbinding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/** View binding of sheet_participants. */
class SheetParticipantsBinding(
    private val rootView: LinearLayout,
    val admitAll: MaterialButton,
    val handler: View,
    val manageParticipantCount: MaterialTextView,
    val manageParticipants: RecyclerView,
    val manageParticipantsTitle: MaterialTextView,
    val muteAll: MaterialTextView,
    val onTheCallCount: MaterialTextView,
    val onTheCallParticipants: RecyclerView,
    val onTheCallTitle: MaterialTextView,
    val searchParticipants: AppCompatEditText,
    val waitingRoomGroup: Group,
) : ViewBinding {
    /**
     * Narrows ViewBinding's return type to LinearLayout, so callers can reach layout-specific
     * methods without a cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
