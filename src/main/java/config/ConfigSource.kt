package config

/** A holder of configuration values; AppHelper is one. */
interface ConfigSource
