package config

/** Remote logging config: the level to log at and whether remote logging is on. */
class LogConfig(val level: Int, val isEnabled: Boolean)
