package com.jalrivan.app.init

/**
 * Held by [app.locale.LocaleApplication] for the life of the process; it carries no start-up work
 * of its own.
 */
class AppInitializer
