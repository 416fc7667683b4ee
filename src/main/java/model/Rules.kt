package model

/** Where a campaign may show: a screen name (null for any) and the contexts it needs. */
data class Rules(
    val screenName: String?,
    val contexts: Set<String>
)
