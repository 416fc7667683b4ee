package config

/** The default configuration AppHelper shares as [app.util3.AppHelper.configDefaults]. */
class ConfigDefaults
