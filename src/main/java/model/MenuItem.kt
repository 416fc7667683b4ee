package model

/**
 * One row of the create sheet: its icon, its label and the action string the click handler matches.
 */
data class MenuItem(val icon: Int, val title: String, val action: String)
