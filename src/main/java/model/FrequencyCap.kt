package model

/** How many times a campaign may show and the delay between two shows. */
data class FrequencyCap(
    val count: Long,
    val delay: Long,
    val ignoreGlobalDelay: Boolean
)
