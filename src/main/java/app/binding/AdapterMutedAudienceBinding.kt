package app.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/**
 * View binding of adapter_muted_audience under the field names MutedAudienceAdapter reads:
 * ivEdit is more_options, ivLogo the name, tvEditUploadLogo the included profile_view and
 * ivRemove the username.
 */
class AdapterMutedAudienceBinding(
    @JvmField val constraintRoot: ConstraintLayout,
    @JvmField val ivEdit: AppCompatImageView,
    @JvmField val ivLogo: MaterialTextView,
    @JvmField val tvEditUploadLogo: ProfileImageBinding,
    @JvmField val ivRemove: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = constraintRoot
}
