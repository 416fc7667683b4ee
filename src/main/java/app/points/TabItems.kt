/*
 * Pairs a tab title with its value, both as plain strings.
 */
package app.points

data class TabItems(
    val title: String,
    val value: String
)
