package app.binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout_custom_sign_up_popup: the views CustomSignUpActivity looks up when it inflates it. */
class CustomSignUpBinding(
    private val rootView: ConstraintLayout,
    @JvmField val btnProceed: Button,
    @JvmField val clProceed: ConstraintLayout,
    @JvmField val llDynamic: LinearLayout,
    @JvmField val viewAboveButton: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
