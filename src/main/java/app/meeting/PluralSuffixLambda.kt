/*
 * Returns "" for one, else "s"; 1.9 truncates to 1; null throws.
 */
package app.meeting

val pluralSuffix: (Number?) -> String = { i ->
    if(i!!.toLong() == 1L) "" else "s"
}
