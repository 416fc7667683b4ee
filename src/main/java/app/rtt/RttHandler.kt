package app.rtt

/** The real-time-trigger module's handler, loaded by class name when the module is bundled. */
interface RttHandler
