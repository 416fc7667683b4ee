package app.locale

import app.dispatch.t_2
import java.util.Locale

/**
 * Per-activity record of the last known locale and the cached t_2 delegate.
 */
class LocaleState {
    /**
     * This starts as the default at construction, so a recreated activity begins matching.
     */
    var locale = Locale.getDefault()
    internal var appCompatDelegate: t_2? = null
}
