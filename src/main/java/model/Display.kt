package model

/** Display settings of an in-app campaign. */
data class Display(val rules: Rules)
