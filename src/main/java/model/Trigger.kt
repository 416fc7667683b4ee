package model

/** The trigger of a smart campaign. */
data class Trigger(val primaryCondition: PrimaryCondition)
