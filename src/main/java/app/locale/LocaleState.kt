package app.locale

import androidx.appcompat.app.LocaleAppCompatDelegate
import java.util.Locale

/**
 * Per-activity record of the last known locale and the cached locale delegate.
 */
class LocaleState {
    /**
     * This starts as the default at construction, so a recreated activity begins matching.
     */
    var locale = Locale.getDefault()
    internal var appCompatDelegate: LocaleAppCompatDelegate? = null
}
