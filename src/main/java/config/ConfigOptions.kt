package config

/** The configuration options AppHelper shares as [app.util3.AppHelper.configOptions]. */
class ConfigOptions
