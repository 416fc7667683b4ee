package support

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** Coroutine scopes tied to a lifecycle. */
object LifecycleScopes {
    /** The scope of [fragment]'s view: its work is cancelled when the view is destroyed. */
    @JvmStatic
    fun scopeOf(fragment: Fragment): CoroutineScope = fragment.viewLifecycleOwner.lifecycleScope
}
