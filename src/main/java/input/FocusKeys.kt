/*
 * Holds focusKey, built by AppHelper.createFactory from a lambda returning null.
 */
package input

import app.util3.AppHelper

object FocusKeys {
    val focusKey = AppHelper.createFactory<KeyInputNode?> { null }
}
