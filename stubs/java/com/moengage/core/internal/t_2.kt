// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal

/** Validates a unique user id against the blocked patterns. */
class t_2 {
    /** True when [value] matches none of the [blockedPatterns] (regular expressions). */
    fun b(value: String, blockedPatterns: Set<String>): Boolean =
        blockedPatterns.none { pattern -> Regex(pattern).matches(value) }
}
