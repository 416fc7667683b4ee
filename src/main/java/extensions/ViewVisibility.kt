package extensions

import android.view.View

/** Visibility helpers that do nothing on a missing view. */

fun View?.showIfNotNull() {
    this?.visibility = View.VISIBLE
}

fun View?.goneIfNotNull() {
    this?.visibility = View.GONE
}

fun View?.invisibleIfNotNull() {
    this?.visibility = View.INVISIBLE
}
