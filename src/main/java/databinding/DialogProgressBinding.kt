package databinding

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** View binding of dialog_progress: a LinearLayout holding the message. */
class DialogProgressBinding(val rootLayout: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = rootLayout
}
