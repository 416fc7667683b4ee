package model

/** Delivery control of an in-app campaign: its priority, frequency cap and persistence. */
data class Delivery(
    val priority: Long,
    val frequencyCap: FrequencyCap,
    val persistent: Boolean
)
