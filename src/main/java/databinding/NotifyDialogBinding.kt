package databinding

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * View binding of R.layout.dialog_notification, the round table's notify-me dialog.
 */
class NotifyDialogBinding(
    private val rootView: LinearLayout,
    val notifyMe: MaterialButton,
    val skip: MaterialButton
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView
}
