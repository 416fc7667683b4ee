package config

/** Remote config of cards: whether they are enabled. */
class CardConfig(val isEnabled: Boolean)
